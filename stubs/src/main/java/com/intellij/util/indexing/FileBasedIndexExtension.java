// Plain stand-in for the host's FileBasedIndexExtension.
package com.intellij.util.indexing;

import com.intellij.util.io.DataExternalizer;

public abstract class FileBasedIndexExtension<K, V> {
  public abstract ID<K, V> getName();

  public abstract DataIndexer<K, V, FileContent> getIndexer();

  public abstract DataExternalizer<V> getValueExternalizer();

  public abstract FileBasedIndex.InputFilter getInputFilter();
}
