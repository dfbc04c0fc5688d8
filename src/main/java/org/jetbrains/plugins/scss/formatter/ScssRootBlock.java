/*
 * Top-level SCSS formatting block that removes whitespace in three statement shapes and leaves
 * every other pair of children to the CSS root block. The rules are checked in order, and the
 * first match wins.
 */
package org.jetbrains.plugins.scss.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class ScssRootBlock extends CssFormattingModelBuilder.CssRootBlock {
  protected ScssRootBlock(ASTNode aNode,
                          CssCodeStyleSettings settings,
                          int maxPropertyNameLength,
                          CssFormattingModelBuilder.CssFormattingExtension cssFormattingExtension
  ) {
    super(aNode, settings, maxPropertyNameLength, cssFormattingExtension);
  }

  @Nullable
  @Override
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      final CssFormattingModelBuilder.CssFormatterBlock formatterBlock1 = (CssFormattingModelBuilder.CssFormatterBlock)child1;
      final CssFormattingModelBuilder.CssFormatterBlock formatterBlock2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;

      final IElementType child1Type = formatterBlock1.getNode().getElementType();
      final IElementType child2Type = formatterBlock2.getNode().getElementType();

      // Any block following an SCSS variable declaration's property block is joined to it with
      // zero spaces and no line break, whatever that block's type.
      if (child1 instanceof CssFormattingModelBuilder.CssPropertyBlock && child1Type == SCSSElementTypes.SCSS_VARIABLE_DECLARATION) {
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      else if (child1 instanceof CssFormattingModelBuilder.CssPropertyBlock && child2Type == CssElementTypes.CSS_SEMICOLON) {
        // The semicolon sits directly after the property block, with line breaks between them
        // removed.
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      else if (child1Type == SCSSElementTypes.SCSS_INCLUDE && child2Type == CssElementTypes.CSS_SEMICOLON) {
        // An @include statement likewise keeps its semicolon directly attached.
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      return super.getSpacing(child1, child2);
    }
    // Pairs with a null or non-formatter child are also handed to the base class, unlike the
    // ruleset and variable-declaration blocks, which return null for them.
    return super.getSpacing(child1, child2);
  }
}
