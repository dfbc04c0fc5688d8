// Plain stand-in for the host's CssFileImpl. Plain .css files are not parsed by the stand-in, so none is made.
package com.intellij.psi.css.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.css.CssFile;

public abstract class CssFileImpl extends PsiFileBase implements CssFile {
  protected CssFileImpl(FileViewProvider viewProvider) {
    super(viewProvider, CSSLanguage.INSTANCE);
  }
}
