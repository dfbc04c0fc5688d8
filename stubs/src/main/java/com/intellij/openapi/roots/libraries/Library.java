// Plain stand-in for the host's Library: a name and root URLs by root type, changed through a model that is committed.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class; the host's is an interface.
 */
public class Library {
  private final String myName;
  private final Map<OrderRootType, List<String>> myRoots = new HashMap<>();

  Library(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public VirtualFile[] getFiles(OrderRootType type) {
    return files(myRoots.get(type));
  }

  public ModifiableModel getModifiableModel() {
    return new ModifiableModel();
  }

  /** The existing files and folders of a list of file:// URLs. */
  private static VirtualFile[] files(List<String> urls) {
    List<VirtualFile> result = new ArrayList<>();
    for (String url : urls == null ? List.<String>of() : urls) {
      VirtualFile file = new VirtualFile(new File(url.replaceFirst("^file://", "")));
      if (file.exists()) result.add(file);
    }
    return result.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public class ModifiableModel {
    private final Map<OrderRootType, List<String>> myChanged = new HashMap<>();

    ModifiableModel() {
      myRoots.forEach((type, urls) -> myChanged.put(type, new ArrayList<>(urls)));
    }

    public VirtualFile[] getFiles(OrderRootType type) {
      return files(myChanged.get(type));
    }

    public void addRoot(String url, OrderRootType type) {
      myChanged.computeIfAbsent(type, t -> new ArrayList<>()).add(url);
    }

    public void commit() {
      myRoots.clear();
      myRoots.putAll(myChanged);
    }
  }
}
