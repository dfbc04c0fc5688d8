/*
 * Property-style formatting block for SCSS variable declarations that adds one spacing rule to the
 * CSS property block: no whitespace or line break goes before a period token. Other pairs of
 * formatter blocks go to the base property block. Pairs with a null or non-formatter child get no
 * spacing rule.
 */
package org.jetbrains.plugins.scss.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * to support $variable_name syntax in SCSS
 */
public class ScssVariableDeclarationBlock extends CssFormattingModelBuilder.CssPropertyBlock {
  public ScssVariableDeclarationBlock(ASTNode aNode,
                                      CssCodeStyleSettings settings,
                                      Indent indent, int maxLength,
                                      CssFormattingModelBuilder.CssFormattingExtension formattingExtension,
                                      int nameLength, Alignment alignColon, @Nullable Alignment alignPropValue) {
    super(aNode, settings, indent, maxLength, formattingExtension, nameLength, alignColon, alignPropValue);
  }

  @Nullable
  @Override
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      final CssFormattingModelBuilder.CssFormatterBlock formatterBlock2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;

      // Only the right-hand block's type is tested, so whitespace is removed before a period
      // whatever precedes it.
      if (formatterBlock2.getNode().getElementType() == CssElementTypes.CSS_PERIOD) {
        return Spacing.createSpacing(0, 0, 0, false, 0);
      }
      return super.getSpacing(child1, child2);
    }
    return null;
  }
}
