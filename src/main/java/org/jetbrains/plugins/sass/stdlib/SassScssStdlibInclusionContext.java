/*
 * Manages the "sass-stdlib" library, which holds the Sass functions stub file, and as a CSS
 * inclusion context hands that library's files to Sass and SCSS files as extra context.
 * addSassStdlibStubs creates the library if needed, adds the stub file from the preinstalled
 * plugins directory as its root, and commits under a write action. getSassLibrary only looks the
 * library up, and deleteSassLibrary removes it. SassFileWatcher and the framework detector call
 * these methods to decide on attachment to modules and to perform it.
 */
package org.jetbrains.plugins.sass.stdlib;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.resolve.impl.CssInclusionContext;
import com.intellij.util.Function;
import com.intellij.util.PlatformUtils;
import com.intellij.util.containers.ContainerUtil;

import java.io.File;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SassScssStdlibInclusionContext extends CssInclusionContext {
  private static final Logger LOG = Logger.getInstance(SassScssStdlibInclusionContext.class);

  @NonNls
  final static String SASS_STDLIB = "sass-stdlib";   // name of the library with stdlib stubs
  @NonNls
  private static final String FUNCTIONS_STUBS_PATH = "sass/lib/stubs/sass_functions.scss";

  // stubs are added without forcing only outside RubyMine and IDEA Ultimate
  private static final boolean HAS_RUBY_SUPPORT = PlatformUtils.isRubyMine() || PlatformUtils.isIdeaUltimate();

  @Nullable
  @Override
  public PsiFile[] getContextFiles(@NotNull final PsiFile current) {
    if (current instanceof SASSSCSSFile) {
      final Library library = getSassLibrary();
      if (library != null) {
        final PsiManager psiManager = current.getManager();
        return ContainerUtil.map(library.getFiles(OrderRootType.CLASSES), new Function<VirtualFile, PsiFile>() {
          @Nullable
          @Override
          public PsiFile fun(VirtualFile file) {
            return psiManager.findFile(file);
          }
        }, PsiFile.EMPTY_ARRAY);
      }
    }
    return PsiFile.EMPTY_ARRAY;
  }
  @Nullable
  public static Library getSassLibrary() {
    // Looks the library up by name in a fresh table model that is never committed, so this call
    // leaves the table unchanged.
    final ModifiableModelsProvider modifiableModelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
    final LibraryTable.ModifiableModel model = modifiableModelsProvider.getLibraryTableModifiableModel();
    return model.getLibraryByName(SASS_STDLIB);
  }

  @Nullable
  @Override
  public CssStylesheet getStylesheet(@NotNull PsiFile candidate) {
    // A candidate that is not a CssFile yields null.
    return candidate instanceof CssFile ?((CssFile)candidate).getStylesheet():null;
  }

  @Nullable
  public static Library addSassStdlibStubs(boolean force) {
    if (force || !HAS_RUBY_SUPPORT) {
      final LocalFileSystem localFileSystem = LocalFileSystem.getInstance();
      final VirtualFile functionsFile = getFunctionsStubFile(localFileSystem);
      if (functionsFile != null) {
        final ModifiableModelsProvider modifiableModelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
        final LibraryTable.ModifiableModel model = modifiableModelsProvider.getLibraryTableModifiableModel();
        Library library = model.getLibraryByName(SASS_STDLIB);
        if (library == null) {
          library = model.createLibrary(SASS_STDLIB);
        }
        final Library.ModifiableModel libModel = library.getModifiableModel();
        final String functionsFileUrl = functionsFile.getUrl();
        // do not add two copies of file to library
        if (libModel.getFiles(OrderRootType.CLASSES).length == 0) {
          libModel.addRoot(functionsFileUrl, OrderRootType.CLASSES);
        }
        // The library model is committed before the table model, so the committed table holds the
        // library with its root; both commits need the write action.
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
          public void run() {
            libModel.commit();
            model.commit();
          }
        });
        return library;
      }
    }
    return null;
  }

  /**
   * Does nothing when no library has that name.
   */
  public static void deleteSassLibrary() {
    final ModifiableModelsProvider modifiableModelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
    final LibraryTable.ModifiableModel model = modifiableModelsProvider.getLibraryTableModifiableModel();
    Library library = model.getLibraryByName(SASS_STDLIB);
    if (library != null) {
      model.removeLibrary(library);
      ApplicationManager.getApplication().runWriteAction(new Runnable() {
        public void run() {
          model.commit();
        }
      });
    }
  }

  @Nullable
  private static VirtualFile getFunctionsStubFile(LocalFileSystem localFileSystem) {
    final File stubFile = getStubFile();
    // refreshAndFindFileByIoFile brings the file into the virtual file system; a missing file logs
    // its absolute path, and the null returned makes addSassStdlibStubs return null.
    if (stubFile.exists()) {
      return localFileSystem.refreshAndFindFileByIoFile(stubFile);
    }
    else {
      LOG.warn("sass stub functions not found (" + stubFile.getAbsolutePath() + ")");
      return null;
    }
  }

  private static File getStubFile() {
    // For example, with plugins directory P the result is P/sass/lib/stubs/sass_functions.scss.
    final String pluginsPath = PathManager.getPreInstalledPluginsPath();
    return new File(pluginsPath, FUNCTIONS_STUBS_PATH);
  }
}
