// Plain stand-in for the host's CssInclusionContext: files that count as imported into a file.
package com.intellij.psi.css.resolve.impl;

import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssStylesheet;

public abstract class CssInclusionContext {
  public abstract PsiFile[] getContextFiles(PsiFile current);

  public abstract CssStylesheet getStylesheet(PsiFile candidate);
}
