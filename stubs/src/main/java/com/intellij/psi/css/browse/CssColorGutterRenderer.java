// Plain stand-in for the host's CssColorGutterRenderer: a colour swatch for a CSS colour value (hex or named).
package com.intellij.psi.css.browse;

import com.helger.css.utils.ECSSColor;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.psi.PsiElement;

import java.awt.Color;

public class CssColorGutterRenderer extends GutterIconRenderer {
  private final PsiElement myElement;

  public CssColorGutterRenderer(PsiElement element) {
    myElement = element;
  }

  /** The colour an element's text names: #rgb, #rrggbb or a colour name of ph-css's ECSSColor; null for anything else. */
  public static Color getColor(PsiElement element) {
    String text = element.getText().trim().toLowerCase();
    if (text.matches("#[0-9a-f]{3}")) text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
    if (text.matches("#[0-9a-f]{6}")) return new Color(Integer.parseInt(text.substring(1), 16));
    ECSSColor named = ECSSColor.getFromNameCaseInsensitiveOrNull(text);
    return named == null ? null : new Color(named.getRed(), named.getGreen(), named.getBlue());
  }

  public String getTooltipText() {
    Color color = getColor(myElement);
    return color == null ? null : String.format("#%06x", color.getRGB() & 0xffffff);
  }
}
