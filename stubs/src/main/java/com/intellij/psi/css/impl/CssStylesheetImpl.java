// Plain stand-in for the host's CssStylesheetImpl: the lazily parsed stylesheet under a file.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import com.intellij.psi.tree.IElementType;

public class CssStylesheetImpl extends LazyParseablePsiElement implements CssStylesheet {
  public CssStylesheetImpl(IElementType type, CharSequence text) {
    super(type, text);
  }
}
