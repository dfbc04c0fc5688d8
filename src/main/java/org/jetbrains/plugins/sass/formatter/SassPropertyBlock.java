/*
 * Property block for Sass properties and includes that sets spacing for two token pairs inside one
 * declaration and leaves every other pair to the CSS property block.
 */
package org.jetbrains.plugins.sass.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.util.editor.CssFormattingModelBuilder;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;

public class SassPropertyBlock extends CssFormattingModelBuilder.CssPropertyBlock {

  public SassPropertyBlock(PsiElement declaration, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingModelBuilder.CssFormattingExtension extension, int nameLength) {
    super(declaration.getNode(), settings, indent, maxPropertyLength, extension, nameLength, null, null);
  }
  
  @Nullable
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    if (child1 instanceof CssFormattingModelBuilder.CssFormatterBlock && child2 instanceof CssFormattingModelBuilder.CssFormatterBlock) {
      CssFormattingModelBuilder.CssFormatterBlock block1 = (CssFormattingModelBuilder.CssFormatterBlock)child1;
      CssFormattingModelBuilder.CssFormatterBlock block2 = (CssFormattingModelBuilder.CssFormatterBlock)child2;
      IElementType elementType1 = block1.getNode().getElementType();
      IElementType elementType2 = block2.getNode().getElementType();
      // A '+' include token is glued to the mixin name. Any other include token is followed by
      // exactly one space. In both cases line breaks are not kept.
      if (elementType1 == SASSTokenTypes.INCLUDE && SASSTokenTypes.MIXIN_NAMES.contains(elementType2)) {
        return "+".equals(block1.getNode().getText()) ? Spacing.createSpacing(0, 0, 0, false, 0) : Spacing.createSpacing(1, 1, 0, false, 0);
      }
      else if (elementType1 == SASSTokenTypes.COLON) {
        // After a colon, an identifier follows with no space and anything else with exactly one
        // space, always on the same line.
        return elementType2 == SASSTokenTypes.IDENTIFIER ? Spacing.createSpacing(0, 0, 0, false, 0) : Spacing.createSpacing(1, 1, 0, false, 0);
      }

      return super.getSpacing(child1, child2);
    }

    // A null first child, or any child that is not a formatter block, gets the base class's
    // spacing.
    return super.getSpacing(child1, child2);
  }
}
