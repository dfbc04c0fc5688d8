// Plain stand-in for the host's CssColorGutterRenderer: a colour swatch for a CSS colour value (hex or named).
package com.intellij.psi.css.browse;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.psi.PsiElement;

import java.awt.Color;
import java.util.Map;

public class CssColorGutterRenderer extends GutterIconRenderer {
  private static final Map<String, Integer> NAMED = Map.ofEntries(
    Map.entry("black", 0x000000), Map.entry("silver", 0xc0c0c0), Map.entry("gray", 0x808080), Map.entry("white", 0xffffff),
    Map.entry("maroon", 0x800000), Map.entry("red", 0xff0000), Map.entry("purple", 0x800080), Map.entry("fuchsia", 0xff00ff),
    Map.entry("green", 0x008000), Map.entry("lime", 0x00ff00), Map.entry("olive", 0x808000), Map.entry("yellow", 0xffff00),
    Map.entry("navy", 0x000080), Map.entry("blue", 0x0000ff), Map.entry("teal", 0x008080), Map.entry("aqua", 0x00ffff),
    Map.entry("orange", 0xffa500));

  private final PsiElement myElement;

  public CssColorGutterRenderer(PsiElement element) {
    myElement = element;
  }

  /** The colour an element's text names: #rgb, #rrggbb or a basic colour name; null for anything else. */
  public static Color getColor(PsiElement element) {
    String text = element.getText().trim().toLowerCase();
    if (text.matches("#[0-9a-f]{3}")) text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
    if (text.matches("#[0-9a-f]{6}")) return new Color(Integer.parseInt(text.substring(1), 16));
    Integer rgb = NAMED.get(text);
    return rgb == null ? null : new Color(rgb);
  }

  public String getTooltipText() {
    Color color = getColor(myElement);
    return color == null ? null : String.format("#%06x", color.getRGB() & 0xffffff);
  }
}
