// Plain stand-in for the host's Annotation: a message of some severity over a range, with fixes, colour key and gutter icon.
package com.intellij.lang.annotation;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class Annotation {
  public final String severity;
  public final PsiElement element;
  public final TextRange range;
  public final String message;
  public final List<LocalQuickFix> fixes = new ArrayList<>();
  private TextAttributesKey myTextAttributes;
  private GutterIconRenderer myGutterIconRenderer;

  Annotation(String severity, PsiElement element, String message) {
    this.severity = severity;
    this.element = element;
    this.range = element.getTextRange();
    this.message = message;
  }

  /** The key is the host's inspection key for the fix's settings, which this stand-in does not have. */
  public void registerUniversalFix(LocalQuickFix fix, TextRange range, Object key) {
    // The range is dropped too; the host keeps it with the fix.
    fixes.add(fix);
  }

  public TextAttributesKey getTextAttributes() {
    return myTextAttributes;
  }

  public void setTextAttributes(TextAttributesKey key) {
    myTextAttributes = key;
  }

  public GutterIconRenderer getGutterIconRenderer() {
    return myGutterIconRenderer;
  }

  public void setGutterIconRenderer(GutterIconRenderer renderer) {
    myGutterIconRenderer = renderer;
  }
}
