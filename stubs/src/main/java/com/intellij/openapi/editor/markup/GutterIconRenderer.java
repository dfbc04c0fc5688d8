// Plain stand-in for the host's GutterIconRenderer: what an annotation shows in the gutter, told by its tooltip.
package com.intellij.openapi.editor.markup;

public abstract class GutterIconRenderer {
  public abstract String getTooltipText();
}
