// Plain stand-in for the host's LibraryOrderEntry: a module's dependency on a library.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

public class LibraryOrderEntry {
  private final Library myLibrary;
  private DependencyScope myScope = DependencyScope.COMPILE;

  LibraryOrderEntry(Library library) {
    myLibrary = library;
  }

  public Library getLibrary() {
    return myLibrary;
  }

  public DependencyScope getScope() {
    return myScope;
  }

  public void setScope(DependencyScope scope) {
    myScope = scope;
  }
}
