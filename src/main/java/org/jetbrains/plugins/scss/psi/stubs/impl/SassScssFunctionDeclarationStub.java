/*
 * Function declaration stub that keeps only the name, which ScssNamedStubElementType writes out
 * and indexes.
 */
package org.jetbrains.plugins.scss.psi.stubs.impl;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.NamedStubBase;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;

/**
 * Stub for a function declaration that keeps only its name.
 */
public class SassScssFunctionDeclarationStub extends NamedStubBase<SassScssFunctionDeclaration> {
  public SassScssFunctionDeclarationStub(String name, StubElement parent, IStubElementType elementType) {
    // The super constructor takes the name last, after the parent and the type.
    super(parent, elementType, name);
  }
}
