// Plain stand-in for the host's ModifiableModelsProvider: modifiable models of the application's library table and of
// modules; one provider per ide run.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.LibraryTable;

public class ModifiableModelsProvider {
  private static ModifiableModelsProvider ourInstance = new ModifiableModelsProvider();

  private final LibraryTable myLibraryTable = new LibraryTable();

  public static final class SERVICE {
    public static ModifiableModelsProvider getInstance() {
      return ourInstance;
    }
  }

  /** Forgets the libraries of an earlier run. */
  public static void reset() {
    ourInstance = new ModifiableModelsProvider();
  }

  public LibraryTable.ModifiableModel getLibraryTableModifiableModel() {
    return myLibraryTable.getModifiableModel();
  }

  public void commitModuleModifiableModel(ModifiableRootModel model) {
    model.commit();
  }

  /** Drops the model's changes: the module keeps its committed entries. */
  public void disposeModuleModifiableModel(ModifiableRootModel model) {
  }
}
