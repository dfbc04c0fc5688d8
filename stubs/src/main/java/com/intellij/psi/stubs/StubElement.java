// Plain stand-in for the host's StubElement.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

public interface StubElement<T extends PsiElement> {
  StubElement getParentStub();
}
