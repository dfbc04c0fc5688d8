// Plain stand-in for the host's ModuleRootManager: the committed order entries of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleRootManager {
  private final List<LibraryOrderEntry> myEntries = new ArrayList<>();

  public static ModuleRootManager getInstance(Module module) {
    return ((standin.ProjectImpl)module.getProject()).getRootManager();
  }

  /**
   * Library entries only; the host also lists source and SDK entries.
   */
  public LibraryOrderEntry[] getOrderEntries() {
    return myEntries.toArray(new LibraryOrderEntry[0]);
  }

  public ModifiableRootModel getModifiableModel() {
    return new ModifiableRootModel(this, new ArrayList<>(myEntries));
  }

  void setEntries(List<LibraryOrderEntry> entries) {
    myEntries.clear();
    myEntries.addAll(entries);
  }
}
