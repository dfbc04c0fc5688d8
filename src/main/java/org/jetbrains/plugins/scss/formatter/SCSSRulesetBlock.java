/*
 * Formatting block for SCSS rulesets that decides how a new child is indented and how much
 * whitespace goes between adjacent children. getChildAttributes lets a child typed after a nested
 * ruleset reuse that ruleset's indent. getSpacing tests SCSS cases such as nested rulesets,
 * parentheses, colons, at-keywords and media blocks in a fixed order; the first match wins, and
 * other pairs go to the CSS ruleset block. Both methods work on the sub-blocks the base class
 * builds.
 */
package org.jetbrains.plugins.scss.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.tree.IElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSRulesetBlock extends CssFormattingModelBuilder.CssRulesetBlock {
  public SCSSRulesetBlock(ASTNode node,
                          CssCodeStyleSettings cssCodeStyleSettings,
                          Indent indent,
                          int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension formattingExtension, Alignment propertyValueAlignment) {

    super(node, cssCodeStyleSettings, indent, maxPropertyLength, formattingExtension, propertyValueAlignment);
  }

  @NotNull
  @Override
  public ChildAttributes getChildAttributes(int newChildIndex) {
    final List<Block> subBlocks = getSubBlocks();
    // The bounds check skips index 0, which has no previous block, and any index more than one
    // past the end; e.g. with 3 sub-blocks, index 3 looks at block 2 while index 5 falls through
    // to the base class.
    if (newChildIndex > 0 && newChildIndex - 1 < subBlocks.size()) {
      Block prevSubBlock = subBlocks.get(newChildIndex - 1);
      if (prevSubBlock instanceof CssFormattingModelBuilder.CssFormatterBlock) {
        ASTNode node = ((CssFormattingModelBuilder.CssFormatterBlock)prevSubBlock).getNode();
        if (node instanceof CssRuleset) {
          // A child entered right after a nested ruleset takes that ruleset's indent, so it lines
          // up with it rather than following the base rule; the null alignment leaves it
          // unaligned.
          return new ChildAttributes(prevSubBlock.getIndent(), null);
        }
      }
    }
    return super.getChildAttributes(newChildIndex);
  }

  @Nullable
  @Override
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      final CssFormattingModelBuilder.CssFormatterBlock formatterBlock1 = (CssFormattingModelBuilder.CssFormatterBlock)child1;
      final CssFormattingModelBuilder.CssFormatterBlock formatterBlock2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;

      final IElementType type1 = formatterBlock1.getNode().getElementType();
      final IElementType type2 = formatterBlock2.getNode().getElementType();

      // Checked first, so a nested ruleset on either side always gets a forced line break with at
      // most one blank line kept, whatever token sits next to it.
      if (child1 instanceof CssFormattingModelBuilder.CssRulesetBlock || child2 instanceof CssFormattingModelBuilder.CssRulesetBlock) {
        return Spacing.createSpacing(1, 1, 1, true, 1);
      }
      if (type1 == CssElementTypes.CSS_RPAREN && type2 == CssElementTypes.CSS_LBRACE) {
        return Spacing.createSpacing(1, 1, 0, false, 0);
      }
      else if (type1 == CssElementTypes.CSS_LPAREN
          || (formatterBlock1.getNode().getTreeParent().getElementType() == SCSSElementTypes.SCSS_MIXIN_DECLARATION || type1 == CssElementTypes.CSS_FUNCTION_TOKEN) && type2 == CssElementTypes.CSS_LPAREN
          || type2 == CssElementTypes.CSS_RPAREN) {
        // Java precedence groups the middle test as (mixin-declaration child or function token)
        // followed by '(', so no space appears after '(', before ')', or between a function or
        // mixin name and its '('.
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      else if (type2 == CssElementTypes.CSS_COLON) {
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      else if (type1 == CssElementTypes.CSS_COLON && type2 != CssElementTypes.CSS_LBRACE && !(child2 instanceof CssFormattingModelBuilder.CssTermListBlock)) {
        // After a colon, whitespace is removed unless '{' or a value term list follows; those
        // pairs fall through to the checks below and then to the base class.
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      else if (type2 == CssElementTypes.CSS_ATKEYWORD) {
        return Spacing.createSpacing(1, 1, 1, true, 1);
      }
      else if (child1 instanceof CssFormattingModelBuilder.CssMediaBlock) {
        // After a media block, KEEP_SINGLE_LINE_BLOCKS allows a single space on the same line;
        // otherwise a line break is forced and up to one blank line is kept.
        return getSettings().KEEP_SINGLE_LINE_BLOCKS ? Spacing.createSpacing(1, 1, 0, true, 0) : Spacing.createSpacing(2, 2, 1, true, 1);
      }
      return super.getSpacing(child1, child2);
    }
    // A null child1 or a child that is not a CSS formatter block gets no spacing rule here.
    return null;
  }
}
