/*
 * Fixes how stubs are built for mixin declaration types: each stub is a
 * SassScssMixinDeclarationStub that keeps the name, and ScssNamedStubElementType records that name
 * under SassScssMixinIndex.KEY.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.stubs.StubElement;

import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.SassScssMixinIndex;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

/**
 * Mixin declarations of both syntaxes share this type, so one index holds them all.
 */
public abstract class SassScssMixinDeclarationStubElementType extends ScssNamedStubElementType<SassScssMixinDeclarationStub, SassScssMixinDeclaration> {
  public SassScssMixinDeclarationStubElementType(String debugName) {
    super(debugName, SassScssMixinIndex.KEY);
  }

  @Override
  protected SassScssMixinDeclarationStub createStub(String name, StubElement parentStub) {
    return new SassScssMixinDeclarationStub(name, parentStub, this);
  }
}
