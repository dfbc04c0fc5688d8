/*
 * Top-level block of a Sass file. It puts properties, non-hack comments and a ruleset that follows
 * a property each on their own line, and gives text typed at the start no indent.
 */
package org.jetbrains.plugins.sass.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.formatter.ScssRootBlock;

public class SassRootBlock extends ScssRootBlock {
  protected SassRootBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension extension) {
    super(node, settings, maxPropertyLength, extension);
  }

  @Nullable
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      CssFormattingModelBuilder.CssFormatterBlock block1 = (CssFormattingModelBuilder.CssFormatterBlock)child1;
      CssFormattingModelBuilder.CssFormatterBlock block2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;
      IElementType elementType2 = block2.getNode().getElementType();
      // Every property starts a new line. Existing line breaks are kept, with at most one blank
      // line.
      if (block2 instanceof CssFormattingModelBuilder.CssPropertyBlock) {
        return Spacing.createSpacing(1, 1, 1, true, 1);
      }
      else if (myExtension.isComment(elementType2)) {
        // Hack comments, as CssUtil classifies them, may stay on the same line with zero or one
        // space. Other comments start a new line like properties.
        return CssUtil.isHackComment(block2.getNode().getText()) ? Spacing.createSpacing(0, 1, 0, false, 0) : Spacing.createSpacing(1, 1, 1, true, 1);
      }
      else if (block1 instanceof CssFormattingModelBuilder.CssPropertyBlock && block2 instanceof CssFormattingModelBuilder.CssRulesetBlock) {
        return Spacing.createSpacing(1, 1, 1, true, 1);
      }

      return super.getSpacing(child1, child2);
    }

    return super.getSpacing(child1, child2);
  }

  @NotNull
  public ChildAttributes getChildAttributes(final int newChildIndex) {
    // A child inserted at index 0 gets no indent. Later positions copy the indent of the child
    // before them.
    if (newChildIndex == 0) {
      return new ChildAttributes(Indent.getNoneIndent(), null);
    } else {
      return ChildAttributes.DELEGATE_TO_PREV_CHILD;
    }
  }
}
