// Plain stand-in for the host's PsiReference.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.util.IncorrectOperationException;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();

  String getCanonicalText();

  PsiElement handleElementRename(String newElementName) throws IncorrectOperationException;

  boolean isReferenceTo(PsiElement element);

  /**
   * No default; the host's returns an empty array.
   */
  Object[] getVariants();

  boolean isSoft();
}
