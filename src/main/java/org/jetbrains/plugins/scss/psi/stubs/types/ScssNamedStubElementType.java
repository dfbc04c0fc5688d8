/*
 * Stub types whose stubs carry just a name. The name is taken from the PSI, written to and read
 * back from the stub stream, and recorded under the index key given to the constructor. Subclasses
 * only say how to build a stub from a name.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.NamedStub;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A stub type whose stub keeps only the element's name, under which one stub index finds it.
 */
public abstract class ScssNamedStubElementType<StubT extends NamedStub<PsiT>, PsiT extends PsiNamedElement> extends ScssStubElementType<StubT, PsiT> {
  private final StubIndexKey<String, ? extends PsiT> myIndexKey;

  public ScssNamedStubElementType(@NotNull String debugName, @NotNull StubIndexKey<String, ? extends PsiT> indexKey) {
    super(debugName);
    myIndexKey = indexKey;
  }

  protected abstract StubT createStub(String name, StubElement parentStub);

  @Override
  public StubT createStub(PsiT psi, StubElement parentStub) {
    return createStub(psi.getName(), parentStub);
  }

  @Override
  public void serialize(StubT stub, StubOutputStream dataStream) throws IOException {
    // Writes nothing but the name, so deserialize must read exactly that; any further stub field
    // would have to be written here and read back in deserialize.
    dataStream.writeName(stub.getName());
  }

  @Override
  public StubT deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return createStub(dataStream.readName(), parentStub);
  }

  @Override
  public void indexStub(StubT stub, IndexSink sink) {
    // Each stub makes one index entry, keyed by its name.
    sink.occurrence(myIndexKey, stub.getName());
  }
}
