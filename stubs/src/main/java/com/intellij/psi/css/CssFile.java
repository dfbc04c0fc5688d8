// Plain stand-in for the host's CssFile.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public interface CssFile extends PsiFile {
  CssStylesheet getStylesheet();

  /** Whether an import of this file is seen from the context element; every import is by default. */
  default boolean isImportVisibleInContext(CssImport anImport, PsiElement context) {
    return true;
  }
}
