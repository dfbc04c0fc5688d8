// Plain stand-in for the host's LibraryTable: named libraries, changed through a model that is committed.
package com.intellij.openapi.roots.libraries;

import java.util.ArrayList;
import java.util.List;

/**
 * A class; the host's is an interface.
 */
public class LibraryTable {
  private final List<Library> myLibraries = new ArrayList<>();

  public ModifiableModel getModifiableModel() {
    return new ModifiableModel();
  }

  public class ModifiableModel {
    private final List<Library> myChanged = new ArrayList<>(myLibraries);

    public Library getLibraryByName(String name) {
      for (Library library : myChanged) {
        if (library.getName().equals(name)) return library;
      }
      return null;
    }

    public Library createLibrary(String name) {
      Library library = new Library(name);
      myChanged.add(library);
      return library;
    }

    public void removeLibrary(Library library) {
      myChanged.remove(library);
    }

    public void commit() {
      myLibraries.clear();
      myLibraries.addAll(myChanged);
    }
  }
}
