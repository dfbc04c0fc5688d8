// Plain stand-in for the host's NamedStubBase: a stub that keeps its element's name.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiNamedElement;

public class NamedStubBase<T extends PsiNamedElement> extends StubBase<T> implements NamedStub<T> {
  private final String myName;

  public NamedStubBase(StubElement parent, IStubElementType elementType, String name) {
    super(parent, elementType);
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
