/*
 * Lets the user pick a folder, adds it to the library named "compass", and makes the module depend
 * on that library. The dialog runs first, outside any write action, and all model changes then
 * happen inside one write action. The library and library table models are always committed, while
 * the module model is committed only when a dependency was added and disposed otherwise.
 */
package org.jetbrains.plugins.sass.extensions.compass;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import java.util.Arrays;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Offered on an unresolved "compass" import: attaches the Compass stylesheets folder to the module
 * as a library named "compass".
 */
public class ConfigureCompassQuickFix implements LocalQuickFix {
  /**
   * The fix looks up this name before creating a library, so repeated runs add to the same library
   * instead of making a new one.
   */
  @NonNls private static final String COMPASS_LIBRARY = "compass";
  private final Module myModule;
  /**
   * The element the problem was reported on; the chooser opens at the file that contains it.
   */
  private final PsiElement myElement;

  public ConfigureCompassQuickFix(@NotNull Module module, @NotNull PsiElement element) {
    myModule = module;
    myElement = element;
  }

  @NotNull
  @Override
  public String getName() {
    return "Configure Compass";
  }

  @NotNull
  @Override
  public String getFamilyName() {
    return getName();
  }

  /**
   * Asks for the folder that holds the "compass" stylesheets folder, then puts it in the "compass"
   * library (made on first use) and makes the module depend on that library. Cancelling does nothing.
   */
  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    // The chooser returns null when the user cancels.
    final VirtualFile folder = FileChooser.chooseFile(FileChooserDescriptorFactory.createSingleFolderDescriptor(), project,
                                                      myElement.getContainingFile().getVirtualFile());
    // The module may have been disposed while the modal dialog was open; in that case nothing is
    // changed.
    if (folder == null || myModule.isDisposed()) return;
    // Changes to the library table and module roots must be made inside a write action.
    ApplicationManager.getApplication().runWriteAction(new Runnable() {
      public void run() {
        final ModifiableModelsProvider modelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
        final LibraryTable.ModifiableModel tableModel = modelsProvider.getLibraryTableModifiableModel();
        // An existing "compass" library is reused, so a second run never creates a duplicate
        // library.
        Library library = tableModel.getLibraryByName(COMPASS_LIBRARY);
        if (library == null) {
          library = tableModel.createLibrary(COMPASS_LIBRARY);
        }
        final Library.ModifiableModel libraryModel = library.getModifiableModel();
        // The folder becomes a class root only once; choosing the same folder again leaves the
        // roots as they are.
        if (!Arrays.asList(libraryModel.getFiles(OrderRootType.CLASSES)).contains(folder)) {
          libraryModel.addRoot(folder.getUrl(), OrderRootType.CLASSES);
        }
        // The library's changes are committed before the table's, so a new library is registered
        // together with its root.
        libraryModel.commit();
        tableModel.commit();
        final ModifiableRootModel rootModel = ModuleRootManager.getInstance(myModule).getModifiableModel();
        // The dependency is added only if the module does not already have it; otherwise the
        // untouched module model is disposed so it is not left open.
        if (rootModel.findLibraryOrderEntry(library) == null) {
          rootModel.addLibraryEntry(library);
          modelsProvider.commitModuleModifiableModel(rootModel);
        }
        else {
          modelsProvider.disposeModuleModifiableModel(rootModel);
        }
      }
    });
  }
}
