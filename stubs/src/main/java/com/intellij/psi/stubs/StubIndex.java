// Plain stand-in for the host's StubIndex: walks each Sass/SCSS file in scope, asks every stub element node for its
// stub, keeps it through serialize/deserialize and records the keys its indexStub reports.
package com.intellij.psi.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BiConsumer;

public class StubIndex {
  private static final StubIndex INSTANCE = new StubIndex();

  public static StubIndex getInstance() {
    return INSTANCE;
  }

  /**
   * This rebuilds the stubs of every file in scope on each call instead of reading a stored index,
   * unlike IntelliJ's persistent stub index.
   */
  public static <Psi extends PsiElement> Collection<Psi> getElements(StubIndexKey<String, Psi> key, String name, Project project,
                                                                  GlobalSearchScope scope, Class<Psi> requiredClass) {
    List<Psi> result = new ArrayList<>();
    for (VirtualFile file : standin.ProjectFiles.filesIn(scope)) {
      index(PsiManager.getInstance(project).findFile(file), key, (k, psi) -> {
        if (k.equals(name) && requiredClass.isInstance(psi)) result.add(requiredClass.cast(psi));
      });
    }
    return result;
  }

  public Collection<String> getAllKeys(StubIndexKey<String, ?> key, Project project) {
    Collection<String> result = new LinkedHashSet<>();
    for (VirtualFile file : standin.ProjectFiles.allFiles(project)) {
      index(PsiManager.getInstance(project).findFile(file), key, (k, psi) -> result.add(k));
    }
    return result;
  }

  private static boolean isRegistered(StubIndexKey<?, ?> key) {
    for (StringStubIndexExtension<?> extension : standin.Registry.<StringStubIndexExtension<?>>instances("com.intellij.stubIndex")) {
      if (extension.getKey() == key) return true;
    }
    return false;
  }

  private static void index(PsiFile file, StubIndexKey<String, ?> key, BiConsumer<String, PsiElement> consumer) {
    if (file == null || !isRegistered(key)) return;
    walk(file.getNode(), key, consumer);
  }

  @SuppressWarnings("unchecked")
  private static void walk(ASTNode node, StubIndexKey<String, ?> key, BiConsumer<String, PsiElement> consumer) {
    if (node.getElementType() instanceof IStubElementType && ((IStubElementType)node.getElementType()).shouldCreateStub(node)) {
      IStubElementType type = (IStubElementType)node.getElementType();
      PsiElement psi = node.getPsi();
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stub is created with a null parent stub, while IntelliJ builds stubs top-down and
        // passes each the stub of its enclosing element.
        type.serialize(type.createStub(psi, null), new StubOutputStream(bytes));
        StubElement stub = type.deserialize(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
        type.indexStub(stub, new IndexSink() {
          public <P extends PsiElement, K> void occurrence(StubIndexKey<K, P> indexKey, K value) {
            if (indexKey == key) consumer.accept((String)value, psi);
          }
        });
      }
      catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) walk(child, key, consumer);
  }
}
