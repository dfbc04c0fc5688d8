// Plain stand-in for the host's ModifiableRootModel: a copy of a module's order entries, written back on commit.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

import java.util.List;

public class ModifiableRootModel {
  private final ModuleRootManager myManager;
  private final List<LibraryOrderEntry> myEntries;

  ModifiableRootModel(ModuleRootManager manager, List<LibraryOrderEntry> entries) {
    myManager = manager;
    myEntries = entries;
  }

  public LibraryOrderEntry findLibraryOrderEntry(Library library) {
    for (LibraryOrderEntry entry : myEntries) {
      if (entry.getLibrary() == library) return entry;
    }
    return null;
  }

  public LibraryOrderEntry addLibraryEntry(Library library) {
    LibraryOrderEntry entry = new LibraryOrderEntry(library);
    myEntries.add(entry);
    return entry;
  }

  void commit() {
    myManager.setEntries(myEntries);
  }
}
