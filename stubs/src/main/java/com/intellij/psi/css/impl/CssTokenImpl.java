// Plain stand-in for the host's CssTokenImpl: a CSS token leaf.
package com.intellij.psi.css.impl;

import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;

public class CssTokenImpl extends LeafPsiElement {
  public CssTokenImpl(IElementType type, CharSequence text) {
    super(type, text);
  }
}
