package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;

import org.jetbrains.plugins.scss.psi.stubs.ScssPlaceholderSelectorIndex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelectorImpl;

public class ScssPlaceholderSelectorStubElementType extends ScssStubElementType<NamedStubBase<SassScssPlaceholderSelector>, SassScssPlaceholderSelector> {
  public ScssPlaceholderSelectorStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssPlaceholderSelectorImpl(node);
  }

  @Override
  public SassScssPlaceholderSelector createPsi(@NotNull NamedStubBase<SassScssPlaceholderSelector> stub) {
    return new SassScssPlaceholderSelectorImpl(stub, this);
  }

  @Override
  public NamedStubBase<SassScssPlaceholderSelector> createStub(SassScssPlaceholderSelector psi, StubElement parentStub) {
    return new NamedStubBase<SassScssPlaceholderSelector>(parentStub, this, psi.getName());
  }

  @Override
  public void serialize(NamedStubBase<SassScssPlaceholderSelector> stub, StubOutputStream dataStream) throws IOException {
    dataStream.writeName(stub.getName());
  }

  @Override
  public NamedStubBase<SassScssPlaceholderSelector> deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return new NamedStubBase<SassScssPlaceholderSelector>(parentStub, this, dataStream.readName());
  }

  @Override
  public void indexStub(NamedStubBase<SassScssPlaceholderSelector> stub, IndexSink sink) {
    sink.occurrence(ScssPlaceholderSelectorIndex.KEY, stub.getName());
  }
}
