// Plain stand-in for the host's DataIndexer.
package com.intellij.util.indexing;

import java.util.Map;

public interface DataIndexer<K, V, I> {
  Map<K, V> map(I input);
}
