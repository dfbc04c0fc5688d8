// Plain stand-in for the host's PsiErrorElement.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
  String getErrorDescription();
}
