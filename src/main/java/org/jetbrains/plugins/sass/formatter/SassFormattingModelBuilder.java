/*
 * Plugs Sass-specific behaviour into the SCSS formatter through one shared extension object that
 * the builder hands out. The extension decides which Sass PSI elements become which formatting
 * blocks, and with what indent. addSubBlocksOfExtendedLanguage maps mixins, functions, includes,
 * function bodies and some variables to blocks and returns true. Anything else goes to the SCSS
 * extension. Factory methods put SassRulesetBlock, SassRootBlock and SassPropertyBlock in place of
 * the CSS block types, and CONTAINERS decides whether a child gets a normal indent or none.
 */
package org.jetbrains.plugins.sass.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssFormattingElementVisitor;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlToken;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSElementTypes;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.sass.psi.impl.SASSMixinDeclaration;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.formatter.SCSSFormattingModelBuilder;
import org.jetbrains.plugins.scss.psi.SCSSEachStatementImpl;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclarationImpl;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

public class SassFormattingModelBuilder extends SCSSFormattingModelBuilder {
  /**
   * These are parent element types whose children get a normal indent. isContainer consults this
   * set together with the SCSS extension's own check.
   */
  private final static TokenSet CONTAINERS = TokenSet.create(CssElementTypes.CSS_DECLARATION_BLOCK, CssElementTypes.CSS_PAGE_BLOCK, CssElementTypes.CSS_VIEWPORT, CssElementTypes.CSS_SUPPORTS, CssElementTypes.CSS_MEDIA,
                                                             CssElementTypes.CSS_FONTFACE, CssElementTypes.CSS_KEYFRAMES_RULE, SASSElementTypes.DECLARATION_BLOCK, SASSElementTypes.FUNCTION_BODY, SCSSElementTypes.SCSS_PROPERTY_RULESET);

  protected CssFormattingModelBuilder.CssFormattingExtension createExtension() {
    return SassFormattingExtension.INSTANCE;
  }
  
  protected static class SassFormattingExtension extends SCSSFormattingModelBuilder.ScssFormattingExtension {
    /**
     * The extension declares no instance fields here, so this one object serves every model that
     * createExtension returns it to.
     */
    final static SassFormattingExtension INSTANCE = new SassFormattingExtension();

    /**
     * Sass comment tokens count as comments in addition to those the SCSS extension recognises.
     * SassRootBlock and SassRulesetBlock call this when choosing comment spacing.
     */
    public boolean isComment(IElementType type) {
      return SASSTokenTypes.COMMENTS.contains(type) || super.isComment(type);
    }

    @Override
    public boolean addSubBlocks(PsiElement declaration, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      return super.addSubBlocks(declaration, settings, maxPropertyLength, subBlocks);
    }

    @Override
    public boolean addSubBlocksOfExtendedLanguage(PsiElement declaration, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      // When the parent is a ruleset list, the indent is judged by the list's own parent. For
      // example, a declaration in a media rule's ruleset list is measured against the media
      // element, not the list wrapper.
      PsiElement element = declaration.getParent();
      IElementType parentElementType = element != null ? element.getNode().getElementType() : null;

      if (element != null && parentElementType == CssElementTypes.CSS_RULESET_LIST) {
        PsiElement rulesetListParent = element.getParent();
        if (rulesetListParent != null) {
          parentElementType = rulesetListParent.getNode().getElementType();
        }
      }

      // A mixin placed directly inside a CSS_DECLARATION_BLOCK gets a normal indent. If the parent
      // type is null or is in neither container set, the indent is none.
      Indent indent = isContainer(parentElementType) ? Indent.getNormalIndent() : Indent.getNoneIndent();

      if (declaration instanceof SassScssVariableDeclaration) {
        // Only variables whose direct parent is a mixin, function or @each become a single
        // unindented block here. Other variables fall through to the SCSS handling at the end.
        if (element instanceof SASSMixinDeclaration || element instanceof SassScssFunctionDeclarationImpl || element instanceof SCSSEachStatementImpl) {
          subBlocks.add(new CssSimpleBlock(declaration.getNode(), settings, Indent.getNoneIndent(), maxPropertyLength, this));
          return true;
        }
      }
      else if (declaration instanceof SASSMixinDeclaration || declaration instanceof SassScssFunctionDeclarationImpl) {
        // Mixin and function declarations become SassRulesetBlocks, so their contents follow that
        // class's Enter, indent and spacing rules.
        subBlocks.add(createRulesetBlock(declaration.getNode(), settings, indent, maxPropertyLength, this, null));
        return true;
      }
      else if (declaration instanceof SassScssInclude) {
        // An include followed by a sibling CssBlock is left unindented. Otherwise it keeps the
        // container-derived indent.
        if (PsiTreeUtil.getNextSiblingOfType(declaration, CssBlock.class) != null) {
          indent = Indent.getNoneIndent();
        }
        // The include's full text length is passed in the slot where a property block takes its
        // name length.
        subBlocks.add(new SassPropertyBlock(declaration, settings, indent, maxPropertyLength, this, declaration.getTextLength()));
        return true;
      } else if (declaration instanceof SassScssFunctionBodyImpl) {
        // A function body is not wrapped in a block of its own. The CSS formatting visitor walks
        // its children and adds their blocks straight into subBlocks.
        declaration.acceptChildren(new CssFormattingElementVisitor(subBlocks, settings, maxPropertyLength, this, null, null, SASSElementTypes.FUNCTION_BODY, true));

        return true;
      }

      // Every declaration that no branch above returned for ends up here, including variables
      // outside mixins, functions and @each.
      return super.addSubBlocksOfExtendedLanguage(declaration, settings, maxPropertyLength, subBlocks);
    }

    /**
     * The element may be null when a declaration has no parent. TokenSet.contains then returns
     * false, and the SCSS check decides.
     */
    protected boolean isContainer(@Nullable IElementType element) {
      return CONTAINERS.contains(element) || super.isContainer(element);
    }

    public boolean addXmlBlock(XmlToken token) {
      String text = token.getText().trim();
      // Whitespace-only XML tokens return true at once without reaching the SCSS handling.
      if (text.length() == 0) return true;

      return super.addXmlBlock(token);
    }

    public CssFormattingModelBuilder.CssRulesetBlock createRulesetBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent,
                                                                        int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension extension, Alignment alignment) {
      return new SassRulesetBlock(node, settings, indent, maxPropertyLength, extension, alignment);
    }

    public CssFormattingModelBuilder.CssRootBlock createRootBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension extension) {
      return new SassRootBlock(node, settings, maxPropertyLength, extension);
    }

    public CssFormattingModelBuilder.CssPropertyBlock createPropertyBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension extension, int nameLength, Alignment nameAlignment, Alignment colonAlignment) {
      // The indent is normal and relative to the direct parent when the node has a CssBlock or
      // function-body ancestor. It is none when the node's tree parent is a Sass PROPERTY_RULESET,
      // and none when there is no such ancestor. So a property in a nested property ruleset stays
      // flush, while one inside a function body is indented.
      final Indent indent = node.getTreeParent().getElementType() != SASSElementTypes.PROPERTY_RULESET &&
                            (PsiTreeUtil.getParentOfType(node.getPsi(), CssBlock.class) != null ||
                             PsiTreeUtil.getParentOfType(node.getPsi(), SassScssFunctionBodyImpl.class) != null)
                            ? Indent.getNormalIndent(true)
                            : Indent.getNoneIndent();
      return new SassPropertyBlock(node.getPsi(), settings, indent, maxPropertyLength, extension, nameLength);
    }
  }
}
