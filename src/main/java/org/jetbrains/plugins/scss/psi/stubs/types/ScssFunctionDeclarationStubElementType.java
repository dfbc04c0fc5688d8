package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

import org.jetbrains.plugins.scss.psi.stubs.ScssFunctionsIndex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclarationImpl;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssFunctionDeclarationStub;

public class ScssFunctionDeclarationStubElementType extends ScssStubElementType<SassScssFunctionDeclarationStub, SassScssFunctionDeclaration> {
  public ScssFunctionDeclarationStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssFunctionDeclarationImpl(node);
  }

  @Override
  public SassScssFunctionDeclaration createPsi(@NotNull SassScssFunctionDeclarationStub stub) {
    return new SassScssFunctionDeclarationImpl(stub, this);
  }

  @Override
  public SassScssFunctionDeclarationStub createStub(SassScssFunctionDeclaration psi, StubElement parentStub) {
    return new SassScssFunctionDeclarationStub(psi.getName(), parentStub, this);
  }

  @Override
  public void serialize(SassScssFunctionDeclarationStub stub, StubOutputStream dataStream) throws IOException {
    dataStream.writeName(stub.getName());
  }

  @Override
  public SassScssFunctionDeclarationStub deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return new SassScssFunctionDeclarationStub(dataStream.readName(), parentStub, this);
  }

  @Override
  public void indexStub(SassScssFunctionDeclarationStub stub, IndexSink sink) {
    sink.occurrence(ScssFunctionsIndex.KEY, stub.getName());
  }
}
