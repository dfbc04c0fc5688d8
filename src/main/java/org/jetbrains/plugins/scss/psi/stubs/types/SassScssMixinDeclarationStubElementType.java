package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import org.jetbrains.plugins.scss.psi.stubs.SassScssMixinIndex;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

/**
 * Mixin declarations of both syntaxes share this type, so one index holds them all.
 */
public abstract class SassScssMixinDeclarationStubElementType extends ScssStubElementType<SassScssMixinDeclarationStub, SassScssMixinDeclaration> {
  public SassScssMixinDeclarationStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public SassScssMixinDeclarationStub createStub(SassScssMixinDeclaration psi, StubElement parentStub) {
    return new SassScssMixinDeclarationStub(psi.getName(), parentStub, this);
  }

  @Override
  public void serialize(SassScssMixinDeclarationStub stub, StubOutputStream dataStream) throws IOException {
    dataStream.writeName(stub.getName());
  }

  @Override
  public SassScssMixinDeclarationStub deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return new SassScssMixinDeclarationStub(dataStream.readName(), parentStub, this);
  }

  @Override
  public void indexStub(SassScssMixinDeclarationStub stub, IndexSink sink) {
    sink.occurrence(SassScssMixinIndex.KEY, stub.getName());
  }
}
