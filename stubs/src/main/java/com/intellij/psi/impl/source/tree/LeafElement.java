// Plain stand-in for the host's LeafElement: a node holding one token's text.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class LeafElement extends TreeElement {
  private final String myText;

  public LeafElement(IElementType type, CharSequence text) {
    super(type);
    myText = text.toString();
  }

  public CharSequence getChars() { return myText; }

  public String getText() { return myText; }

  public int getTextLength() { return myText.length(); }

  public PsiElement getPsi() {
    return this instanceof PsiElement ? (PsiElement)this : null;
  }
}
