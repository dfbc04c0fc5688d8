package org.jetbrains.plugins.scss.psi.stubs.types;

import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

/**
 * Mixin declarations of both syntaxes share this type, so one index holds them all.
 */
public abstract class SassScssMixinDeclarationStubElementType extends ScssStubElementType<SassScssMixinDeclarationStub, SassScssMixinDeclaration> {
  public SassScssMixinDeclarationStubElementType(String debugName) {
    super(debugName);
  }
}
