/*
 * Indented block for Sass rulesets and statement-like constructs such as @if, @while, @for,
 * mixins, functions and media rules. The two token sets are what this block returns to
 * IndentedRulesetBlock for Enter handling and child indentation. getSpacing tests Sass-specific
 * pairs of adjacent children in a fixed order, and the first match wins. Pairs it does not
 * recognise go to a fresh SCSSRulesetBlock built over the same node.
 */
package org.jetbrains.plugins.sass.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.css.impl.util.editor.IndentedRulesetBlock;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSElementTypes;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.formatter.SCSSRulesetBlock;

public class SassRulesetBlock extends IndentedRulesetBlock {

  /**
   * Both sets list the same twelve element types in a different order. Editing one does not change
   * the other.
   */
  private final static TokenSet ACCEPTS_ENTER = TokenSet.create(SASSElementTypes.RULESET, CssElementTypes.CSS_MEDIA, CssElementTypes.CSS_SUPPORTS, CssElementTypes.CSS_VIEWPORT,
                                                                SASSElementTypes.PROPERTY_RULESET, SASSElementTypes.MIXIN, SASSElementTypes.IF_STATEMENT, CssElementTypes.CSS_KEYFRAMES_RULE,
                                                                SASSElementTypes.WHILE_STATEMENT, SASSElementTypes.FOR_STATEMENT, CssElementTypes.CSS_DECLARATION_BLOCK, SASSElementTypes.FUNCTION_DECLARATION);

  private final static TokenSet INDENTS_CHILDREN = TokenSet
    .create(SASSElementTypes.RULESET, SASSElementTypes.IF_STATEMENT, SASSElementTypes.WHILE_STATEMENT, SASSElementTypes.FOR_STATEMENT, CssElementTypes.CSS_MEDIA, CssElementTypes.CSS_SUPPORTS, CssElementTypes.CSS_VIEWPORT, CssElementTypes.CSS_KEYFRAMES_RULE,
            CssElementTypes.CSS_DECLARATION_BLOCK, SASSElementTypes.PROPERTY_RULESET, SASSElementTypes.MIXIN, SASSElementTypes.FUNCTION_DECLARATION);

  public SassRulesetBlock(ASTNode node,
                          CssCodeStyleSettings settings,
                          Indent indent,
                          int maxPropertyLength,
                          CssFormattingModelBuilder.CssFormattingExtension extension,
                          @Nullable Alignment alignment) {
    super(node, settings, indent, maxPropertyLength, extension, alignment);
  }

  @Override
  protected TokenSet getElementsAcceptingEnter() {
    return ACCEPTS_ENTER;
  }

  @Override
  protected TokenSet getElementsIndentingChildren() {
    return INDENTS_CHILDREN;
  }

  // Spacing
  @Nullable
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      CssFormattingModelBuilder.CssFormatterBlock block1 = (CssFormattingModelBuilder.CssFormatterBlock)child1;
      CssFormattingModelBuilder.CssFormatterBlock block2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;
      IElementType elementType1 = block1.getNode().getElementType();
      IElementType elementType2 = block2.getNode().getElementType();

      // This is checked first. After a loop or @if keyword there is exactly one space on the same
      // line, whatever follows.
      if (SASSTokenTypes.LOOPS.contains(elementType1) || SASSTokenTypes.IF == elementType1) {
        return Spacing.createSpacing(1, 1, 0, false, 0);
      }
      else {

        ASTNode parent2 = block2.getNode().getTreeParent();
        // && binds tighter than ||. The test therefore reads: a property block that is neither a
        // term list nor inside a media expression, or else any media block.
        if (block2 instanceof CssFormattingModelBuilder.CssPropertyBlock && !(block2 instanceof CssFormattingModelBuilder.CssTermListBlock) &&
            parent2.getElementType() != CssElementTypes.CSS_MEDIA_EXPRESSION ||
            block2 instanceof CssFormattingModelBuilder.CssMediaBlock) {
          // These children start a new line. Existing breaks are kept, with at most one blank
          // line.
          return Spacing.createSpacing(1, 1, 1, true, 1);
        }
        else if (getNode().getElementType() == SASSElementTypes.PROPERTY_RULESET && ":".equals(block1.getNode().getText())) {
          return elementType2 == SASSTokenTypes.IDENTIFIER ? Spacing.createSpacing(0, 0, 0, false, 0) : Spacing.createSpacing(1, 1, 0, false, 0);
        } else if (block1.getNode().getTreeParent().getElementType() == SASSElementTypes.MIXIN && elementType1 == SASSTokenTypes.EQUALS && SASSTokenTypes.MIXIN_NAMES.contains(elementType2)) {
          return Spacing.createSpacing(0, 0, 0, true, 0);
        }
        else if (elementType1 == CssElementTypes.CSS_LPAREN || ((getNode().getElementType() == SASSElementTypes.MIXIN || elementType1 == CssElementTypes.CSS_FUNCTION_TOKEN) &&
                                                elementType2 == CssElementTypes.CSS_LPAREN) || elementType2 == CssElementTypes.CSS_RPAREN) {
          // Don't add spacing between parens
          return Spacing.createSpacing(0, 0, 0, false, 0);
        }
        else if (myExtension.isComment(elementType2)) {
          // A comment starts its own line, with at most one blank line kept.
          return Spacing.createSpacing(1, 1, 1, true, 1);
        }
        else {
          // Moving from a non-keyword to a Sass keyword starts a new line. Keyword-to-keyword
          // pairs and all remaining pairs fall to the SCSS rules.
          if (!SASSTokenTypes.KEYWORDS.contains(elementType1) && SASSTokenTypes.KEYWORDS.contains(elementType2)) {
            return Spacing.createSpacing(1, 1, 1, true, 1);
          }
          else {
            // Each call builds a new SCSSRulesetBlock from this block's node, settings, indent and
            // alignment, only to reuse its spacing logic.
            return new SCSSRulesetBlock(myNode, mySettings, getIndent(), myMaxPropertyLength, myExtension, getAlignment()).getSpacing(child1, child2);
          }
        }
      }
    }

    // This is reached only when a child is not a formatter block, for example a null first child.
    return super.getSpacing(child1, child2);
  }
}
