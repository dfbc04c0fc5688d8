// Plain stand-in for the host's PsiNameIdentifierOwner.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();
}
