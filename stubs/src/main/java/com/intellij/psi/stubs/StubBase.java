// Plain stand-in for the host's StubBase.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

public class StubBase<T extends PsiElement> implements StubElement<T> {
  private final StubElement myParent;

  /**
   * The element type is dropped here, while IntelliJ's StubBase stores it and returns it from
   * getStubType.
   */
  protected StubBase(StubElement parent, IStubElementType elementType) {
    myParent = parent;
  }

  public StubElement getParentStub() {
    return myParent;
  }
}
