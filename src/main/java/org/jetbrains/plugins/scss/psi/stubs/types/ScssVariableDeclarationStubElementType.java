package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;

import org.jetbrains.plugins.scss.psi.stubs.ScssVariablesIndex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclarationImpl;

public class ScssVariableDeclarationStubElementType extends ScssStubElementType<NamedStubBase<SassScssVariableDeclaration>, SassScssVariableDeclaration> {
  public ScssVariableDeclarationStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssVariableDeclarationImpl(node);
  }

  @Override
  public SassScssVariableDeclaration createPsi(@NotNull NamedStubBase<SassScssVariableDeclaration> stub) {
    return new SassScssVariableDeclarationImpl(stub, this);
  }

  @Override
  public NamedStubBase<SassScssVariableDeclaration> createStub(SassScssVariableDeclaration psi, StubElement parentStub) {
    return new NamedStubBase<SassScssVariableDeclaration>(parentStub, this, psi.getName());
  }

  @Override
  public void serialize(NamedStubBase<SassScssVariableDeclaration> stub, StubOutputStream dataStream) throws IOException {
    dataStream.writeName(stub.getName());
  }

  @Override
  public NamedStubBase<SassScssVariableDeclaration> deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return new NamedStubBase<SassScssVariableDeclaration>(parentStub, this, dataStream.readName());
  }

  @Override
  public void indexStub(NamedStubBase<SassScssVariableDeclaration> stub, IndexSink sink) {
    sink.occurrence(ScssVariablesIndex.KEY, stub.getName());
  }
}
