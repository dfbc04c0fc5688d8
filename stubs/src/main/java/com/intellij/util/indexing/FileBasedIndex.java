// Plain stand-in for the host's FileBasedIndex: maps each file in scope with the registered indexers and keeps
// the values through each index's externalizer.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class FileBasedIndex {
  private static final FileBasedIndex INSTANCE = new FileBasedIndex();

  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  public static FileBasedIndex getInstance() {
    return INSTANCE;
  }

  @SuppressWarnings("unchecked")
  private static <K, V> FileBasedIndexExtension<K, V> extension(ID<K, V> id) {
    for (FileBasedIndexExtension<?, ?> extension : standin.Registry.<FileBasedIndexExtension<?, ?>>instances("com.intellij.fileBasedIndex")) {
      if (extension.getName().toString().equals(id.toString())) return (FileBasedIndexExtension<K, V>)extension;
    }
    return null;
  }

  private static <K, V> void index(ID<K, V> id, Collection<VirtualFile> files, IndexConsumer<K, V> consumer) {
    FileBasedIndexExtension<K, V> extension = extension(id);
    if (extension == null) return;
    for (VirtualFile file : files) {
      if (!extension.getInputFilter().acceptInput(file)) continue;
      for (Map.Entry<K, V> entry : extension.getIndexer().map(new FileContent(file)).entrySet()) {
        consumer.accept(entry.getKey(), roundTrip(extension, entry.getValue()));
      }
    }
  }

  private static <V> V roundTrip(FileBasedIndexExtension<?, V> extension, V value) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      extension.getValueExternalizer().save(new DataOutputStream(bytes), value);
      return extension.getValueExternalizer().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private interface IndexConsumer<K, V> {
    void accept(K key, V value);
  }

  public <K, V> List<V> getValues(ID<K, V> id, K key, GlobalSearchScope scope) {
    List<V> result = new ArrayList<>();
    index(id, standin.ProjectFiles.filesIn(scope), (k, v) -> {
      if (k.equals(key)) result.add(v);
    });
    return result;
  }

  public <K> Collection<K> getAllKeys(ID<K, ?> id, Project project) {
    Collection<K> result = new LinkedHashSet<>();
    index(id, standin.ProjectFiles.allFiles(project), (k, v) -> result.add(k));
    return result;
  }
}
