// Plain stand-in for the host's CssStyleReferenceStub: a soft reference over a range that resolves to nothing.
package com.intellij.psi.css.resolve;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.ArrayUtil;

public class CssStyleReferenceStub implements PsiReference {
  private final PsiElement myElement;
  private final TextRange myRange;

  public CssStyleReferenceStub(PsiElement element, TextRange range) {
    myElement = element;
    myRange = range;
  }

  public PsiElement getElement() { return myElement; }

  public TextRange getRangeInElement() { return myRange; }

  public PsiElement resolve() { return null; }

  public String getCanonicalText() { return myRange.substring(myElement.getText()); }

  public PsiElement handleElementRename(String newElementName) { return myElement; }

  public boolean isReferenceTo(PsiElement element) { return false; }

  public Object[] getVariants() { return ArrayUtil.EMPTY_OBJECT_ARRAY; }

  public boolean isSoft() { return true; }
}
