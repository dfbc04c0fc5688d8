/*
 * Extends the CSS formatting model to Sass and SCSS by supplying one shared extension object that
 * the CSS builder calls back into. The extension turns SCSS elements into formatter blocks:
 * variable declarations, maps and map entries, includes, nested rulesets, function bodies,
 * statements, interpolations, operations and parenthesised expressions. It also chooses each
 * block's indent and value alignment. Its factory overrides give SCSS variants for the root,
 * ruleset and property blocks, and route media and supports rules through the ruleset factory.
 * Membership of the parent type in CONTAINERS decides the default indent, and two inner block
 * classes set spacing and child indents inside maps.
 */
package org.jetbrains.plugins.scss.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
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

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSElementTypes;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;
import org.jetbrains.plugins.scss.psi.SCSSInterpolationImpl;
import org.jetbrains.plugins.scss.psi.SCSSOperationImpl;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;
import org.jetbrains.plugins.scss.psi.SassScssRuleset;
import org.jetbrains.plugins.scss.psi.SassScssStatement;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;

public class SCSSFormattingModelBuilder extends CssFormattingModelBuilder {

  /**
   * These are parent types whose direct children get a normal indent; a variable declaration
   * inside a function body is indented, while one at file level is not.
   */
  private static final TokenSet CONTAINERS = TokenSet.create(CssElementTypes.CSS_DECLARATION_BLOCK, CssElementTypes.CSS_PAGE_BLOCK,
                                                             CssElementTypes.CSS_KEYFRAMES_RULE, SASSElementTypes.DECLARATION_BLOCK,
                                                             SCSSElementTypes.SCSS_FUNCTION_BODY, SCSSElementTypes.SCSS_PROPERTY_RULESET);

  @Override
  protected CssFormattingExtension createExtension() {
    // The same static instance is returned on every call rather than a new one per model.
    return ScssFormattingExtension.INSTANCE;
  }

  protected static class ScssFormattingExtension extends CssFormattingExtension {

    static final ScssFormattingExtension INSTANCE = new ScssFormattingExtension();

    @Override
    public boolean isComment(IElementType type) {
      // SCSS comment tokens count as comments in addition to whatever the CSS extension already
      // accepts.
      return SCSSTokenTypes.COMMENTS.contains(type) || super.isComment(type);
    }

    @Override
    public boolean addSubBlocks(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      // A property ruleset becomes a ruleset block with normal indent; returning false reports
      // that this method did not handle the element.
      if (e instanceof SassScssPropertyRuleset) {
        CssRulesetBlock rulesetBlock = createRulesetBlock(e.getNode(), settings, Indent.getNormalIndent(), maxPropertyLength, this, null);
        subBlocks.add(rulesetBlock);
        return true;
      }
      return false;
    }

    @Override
    public boolean addSubBlocksOfExtendedLanguage(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      Indent indent = Indent.getNoneIndent();

      // The default indent is normal only when the parent's type is in CONTAINERS; some branches
      // below override it with none.
      if (isContainer(e.getParent().getNode().getElementType())) {
        indent = Indent.getNormalIndent();
      }
      final int valueAlignMode = settings.VALUE_ALIGNMENT;
      // Value alignment modes 1 and 2 both create one alignment, with backward shift allowed,
      // which all blocks built in this call share; any other mode means no value alignment.
      final Alignment valueAlign = valueAlignMode == 2 || valueAlignMode == 1 ? Alignment.createAlignment(true) : null;
      if (e instanceof SassScssVariableDeclaration) {
        subBlocks.add(new ScssVariableDeclarationBlock(e.getNode(), settings, indent, maxPropertyLength, this, e.getTextLength(), null, valueAlign));
        return true;
      }
      if (e instanceof SassScssVariableImpl) {
        subBlocks.add(new CssSimpleBlock(e.getNode(), settings, Indent.getNoneIndent(), maxPropertyLength, this));
        return true;
      }
      if (e.getNode().getElementType() == SCSSElementTypes.MAP) {
        subBlocks.add(new SassScssMapFormatterBlock(e, settings, maxPropertyLength));
        return true;
      }
      if (e.getNode().getElementType() == SCSSElementTypes.MAP_ENTRY) {
        subBlocks.add(new SassScssMapEntryFormatterBlock(e, settings, maxPropertyLength));
        return true;
      }

      if (e instanceof SassScssInclude) {
        // An include followed by a sibling CssBlock is not indented, even inside a container.
        if (PsiTreeUtil.getNextSiblingOfType(e, CssBlock.class) != null) {
          indent = Indent.getNoneIndent();
        }
        CssPropertyBlock block = new CssPropertyBlock(e.getNode(), settings, indent, maxPropertyLength, this, e.getTextLength(), null, valueAlign);
        subBlocks.add(block);
        return true;
      }

      if (e instanceof SassScssRuleset) {
        CssRulesetBlock rulesetBlock = createRulesetBlock(e.getNode(), settings, indent, maxPropertyLength, this, null);
        subBlocks.add(rulesetBlock);
        return true;
      }

      if (e instanceof SassScssFunctionBodyImpl) {
        // The function body's children are visited straight into this same list, so they become
        // siblings here rather than children of a body block.
        e.acceptChildren(new CssFormattingElementVisitor(subBlocks, settings, maxPropertyLength, this, null, null, SCSSElementTypes.SCSS_FUNCTION_BODY, true));
        return true;
      }

      if (e instanceof SassScssStatement) {
        // Statements go through createPropertyBlock below, which chooses its own indent, so the
        // indent computed above is not used for them.
        CssPropertyBlock statement = createPropertyBlock(e.getNode(), settings, maxPropertyLength, this, e.getTextLength(), null, valueAlign);
        subBlocks.add(statement);
        return true;
      }

      if (e instanceof SCSSInterpolationImpl) {
        subBlocks.add(new LeafBlock(e.getNode(), Indent.getNoneIndent()));
        return true;
      }
      if (e instanceof SCSSOperationImpl) {
        subBlocks.add(new CssSimpleBlock(e.getNode(), settings, Indent.getNoneIndent(), maxPropertyLength, this));
        return true;
      }
      if (e.getNode().getElementType() == SCSSElementTypes.SCSS_PARENTHESIS_EXPRESSION) {
        // Parenthesised expressions are laid out as a term list with continuation indent; -1 is
        // passed as the property-length argument.
        CssTermListBlock termListBlock = createTermListBlock(e.getNode(), settings, Indent.getContinuationIndent(), maxPropertyLength, -1, null, true);
        subBlocks.add(termListBlock);
        return true;
      }
      return false;
    }

    @Override
    protected boolean isContainer(@Nullable IElementType t) {
      return CONTAINERS.contains(t);
    }

    @Override
    public CssRootBlock createRootBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingExtension extension) {
      return new ScssRootBlock(node, settings, maxPropertyLength, extension);
    }

    @Override
    public CssRulesetBlock createRulesetBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension, @Nullable Alignment propertyValueAlignment) {
      return new SCSSRulesetBlock(node, settings, indent, maxPropertyLength, extension, propertyValueAlignment);
    }

    @Override
    public CssPropertyBlock createPropertyBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingExtension extension, int maxNameLength, @Nullable Alignment nameAlignment, Alignment valueAlignment) {
      Indent indent = Indent.getNoneIndent();
      // A property is indented normally only when its direct parent is not a Sass property ruleset
      // and some ancestor is a CssBlock or function body; a declaration directly in a property
      // ruleset, or one with neither ancestor, gets none.
      if (node.getTreeParent().getElementType() != SASSElementTypes.PROPERTY_RULESET &&
              (PsiTreeUtil.getParentOfType(node.getPsi(), CssBlock.class) != null || PsiTreeUtil.getParentOfType(node.getPsi(), SassScssFunctionBodyImpl.class) != null)) {
        indent = Indent.getNormalIndent();
      }
      return super.createPropertyBlock(node, settings, indent, maxPropertyLength, extension, maxNameLength, nameAlignment, valueAlignment);
    }

    @Override
    public CssFormatterBlock createMediaBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      // Media rules are formatted as SCSS rulesets, so their nested content follows the same
      // ruleset block rules.
      return createRulesetBlock(node, settings, indent, maxPropertyLength, extension, null);
    }

    @Override
    public CssFormatterBlock createSupportsBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      // Supports rules reuse the ruleset block in the same way as media rules.
      return createRulesetBlock(node, settings, indent, maxPropertyLength, extension, null);
    }

    /**
     * Formats a map with spacing between its children and a continuation indent for newly added
     * entries.
     */
    private class SassScssMapFormatterBlock extends CssFormatterBlock {
      public SassScssMapFormatterBlock(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength) {
        super(e.getNode(), settings, Indent.getNoneIndent(), maxPropertyLength, ScssFormattingExtension.this);
      }

      @Nullable
      @Override
      public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
        if (child1 instanceof CssFormatterBlock && child2 instanceof CssFormatterBlock) {
          CssFormatterBlock block1 = (CssFormatterBlock)child1;
          CssFormatterBlock block2 = (CssFormatterBlock)child2;
          // Spacing arguments are min spaces, max spaces, min line feeds, keep line breaks and
          // keep blank lines; before a comma no space is allowed and existing line breaks are not
          // kept.
          if (block2.myType == CssElementTypes.CSS_COMMA) {
            return Spacing.createSpacing(0, 0, 0, false, 0);
          } else if ((block1.myType != CssElementTypes.CSS_LPAREN && block2.myType != CssElementTypes.CSS_RPAREN)) {
            // Between most children exactly one space is required and existing line breaks are
            // kept; e.g. `(a: 1, b: 2)` keeps one space after each comma.
            return Spacing.createSpacing(1, 1, 0, true, 0);
          } else {
            // Right after '(' or right before ')' no space is allowed, but existing line breaks
            // are kept.
            return Spacing.createSpacing(0, 0, 0, true, 0);
          }
        }
        // For children that are not formatter blocks, this block makes no spacing decision.
        return null;
      }

      @Override
      public boolean shouldIndentContent() {
        return true;
      }

      @NotNull
      @Override
      public ChildAttributes getChildAttributes(int newChildIndex) {
        return new ChildAttributes(Indent.getContinuationIndent(), null);
      }
    }

    private class SassScssMapEntryFormatterBlock extends CssFormatterBlock {
      public SassScssMapEntryFormatterBlock(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength) {
        // Each entry is indented by a continuation indent relative to the map, matching the indent
        // that getChildAttributes gives new children of the map.
        super(e.getNode(), settings, Indent.getContinuationIndent(), maxPropertyLength, ScssFormattingExtension.this);
      }

      @Override
      public boolean shouldIndentContent() {
        return false;
      }

      @Nullable
      @Override
      public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
        // Between any two children of an entry there may be zero or one space, and line breaks are
        // kept with at most one blank line.
        return Spacing.createSpacing(0, 1, 0, true, 1);
      }

      @NotNull
      @Override
      public ChildAttributes getChildAttributes(int newChildIndex) {
        // New children typed inside an entry get no extra indent.
        return new ChildAttributes(Indent.getNoneIndent(), null);
      }

    }
  }

}
