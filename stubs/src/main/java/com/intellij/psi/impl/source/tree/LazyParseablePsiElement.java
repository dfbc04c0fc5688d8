// Plain stand-in for the host's LazyParseablePsiElement: a lazily parsed node that is its own PSI.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class LazyParseablePsiElement extends LazyParseableElement implements PsiElement {
  public LazyParseablePsiElement(IElementType type, CharSequence text) {
    super(type, text);
  }

  public ASTNode getNode() {
    return this;
  }
}
