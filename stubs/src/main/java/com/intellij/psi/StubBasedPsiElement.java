// Plain stand-in for the host's StubBasedPsiElement.
package com.intellij.psi;

import com.intellij.psi.stubs.StubElement;

public interface StubBasedPsiElement extends PsiElement {
  StubElement getStub();
}
