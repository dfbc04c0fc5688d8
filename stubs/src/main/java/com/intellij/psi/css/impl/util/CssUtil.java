// Plain stand-in for the host's CssUtil.
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;

public class CssUtil {
  /** The element's text with each run of white space made one space. */
  public static String getTokenText(PsiElement element) {
    return element == null ? "" : element.getText().trim().replaceAll("\\s+", " ");
  }
}
