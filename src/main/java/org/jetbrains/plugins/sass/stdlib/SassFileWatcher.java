/*
 * Watches the virtual file system for a newly created Sass or SCSS file and then attaches the
 * shared "sass-stdlib" library to this watcher's module. Instances are per-module services fetched
 * with getInstance. start registers one listener and stop removes it. The listener and
 * isModuleAlreadyHandled share the handled flag, so the listener schedules attachment only once.
 * attachStdlibToModule asks SassScssStdlibInclusionContext to create or fill the library, adds it
 * to the module's entries if it is missing, and commits the change later on the event thread
 * inside a write action.
 */
package org.jetbrains.plugins.sass.stdlib;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleServiceManager;
import com.intellij.openapi.roots.DependencyScope;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileAdapter;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.scss.SCSSFileType;

public class SassFileWatcher {
  /**
   * Becomes true when a created Sass file has triggered attachment, or when isModuleAlreadyHandled
   * finds the library among the module's entries; once it is true, the listener ignores all
   * further events.
   */
  private final AtomicBoolean handled = new AtomicBoolean(false);  // guards for async watcher setup and library adding
  /**
   * Holds the registered listener, or null; compareAndSet in enableWatchers makes a second start a
   * no-op, and getAndSet in stop ensures the listener is removed only once.
   */
  private final AtomicReference<VirtualFileListener> fileCreatedListener = new AtomicReference<VirtualFileListener>();
  private final Module myModule;
  private final ModuleRootManager myModuleRootManager;
  private final VirtualFileManager myVirtualFileManager;

  public SassFileWatcher(final Module module, final ModuleRootManager moduleRootManager, final VirtualFileManager virtualFileManager) {
    myModule = module;
    myModuleRootManager = moduleRootManager;
    myVirtualFileManager = virtualFileManager;
  }

  public static SassFileWatcher getInstance(final Module module) {
    return ModuleServiceManager.getService(module, SassFileWatcher.class);
  }

  public void start() {
    // A disposed module never gets a listener.
    if (!myModule.isDisposed()) {
      enableWatchers();
    }
  }

  public void stop() {
    final VirtualFileListener current = fileCreatedListener.getAndSet(null);
    if (current != null) {
      myVirtualFileManager.removeVirtualFileListener(current);
    }
  }

  private void enableWatchers() {
    final VirtualFileListener newListener = new VirtualFileAdapter() {
      @Override
      public void fileCreated(@NotNull final VirtualFileEvent event) {
        // The plain get skips the file type check once the watcher has fired; getAndSet then lets
        // only one of several concurrent events through, so two Sass files created together
        // schedule a single attachment.
        if (!handled.get() && isSassFileAdded(event)) {
          if (!handled.getAndSet(true)) {
            // The library work runs later on the event thread, not inside the listener callback;
            // because force is false, addSassStdlibStubs may decline and return null, in which
            // case nothing is attached.
            ApplicationManager.getApplication().invokeLater(new Runnable() {
              public void run() {
                attachStdlibToModule(false);
              }
            });
          }
        }
      }
    };
    if (fileCreatedListener.compareAndSet(null, newListener)) {
      myVirtualFileManager.addVirtualFileListener(newListener);
    }
  }

  /**
   * Answers from the flag when it is set; otherwise it checks whether the module's entries already
   * reference the library and stores that answer in handled. It returns false when the library
   * does not exist. The modifiable model is only read here, so it is disposed, not committed.
   */
  public boolean isModuleAlreadyHandled() {
    if (handled.get()) return true;
    final Library sassLibrary = SassScssStdlibInclusionContext.getSassLibrary();
    if (sassLibrary != null) {
      final ModifiableModelsProvider modifiableModelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
      final ModifiableRootModel moduleModifiableModel = myModuleRootManager.getModifiableModel();
      final boolean result = moduleModifiableModel.findLibraryOrderEntry(sassLibrary) != null;
      modifiableModelsProvider.disposeModuleModifiableModel(moduleModifiableModel);
      handled.set(result);
      return result;
    }
    else {
      return false;
    }
  }

  /**
   * forceStdlibInclusion passes straight to addSassStdlibStubs, where true bypasses the platform
   * check; nothing happens when no library comes back or the module is disposed.
   */
  public void attachStdlibToModule(final boolean forceStdlibInclusion) {
    final Library sassLibrary = SassScssStdlibInclusionContext.addSassStdlibStubs(forceStdlibInclusion);
    if (sassLibrary != null && !myModule.isDisposed()) {
      final ModifiableModelsProvider modifiableModelsProvider = ModifiableModelsProvider.SERVICE.getInstance();
      final ModifiableRootModel moduleModifiableModel = myModuleRootManager.getModifiableModel();
      final LibraryOrderEntry existingEntry = moduleModifiableModel.findLibraryOrderEntry(sassLibrary);
      if (existingEntry == null) {
        final LibraryOrderEntry orderEntry = moduleModifiableModel.addLibraryEntry(sassLibrary);
        orderEntry.setScope(DependencyScope.COMPILE);
        // The commit runs in a later event-thread turn under a write action; the module is checked
        // again first because it may have been disposed meanwhile, and in that case the model is
        // discarded instead.
        ApplicationManager.getApplication().invokeLater(new Runnable() {
          public void run() {
            if (!myModule.isDisposed()) {
              ApplicationManager.getApplication().runWriteAction(new Runnable() {
                public void run() {
                  modifiableModelsProvider.commitModuleModifiableModel(moduleModifiableModel);
                }
              });
            }
            else {
              modifiableModelsProvider.disposeModuleModifiableModel(moduleModifiableModel);
            }
          }
        });
      }
      else {
        // The library is already attached, so the unused model is discarded.
        modifiableModelsProvider.disposeModuleModifiableModel(moduleModifiableModel);
      }
    }
  }

  private static boolean isSassFileAdded(final VirtualFileEvent event) {
    final VirtualFile file = event.getFile();
    // Only the file type decides; creating a file of any other type leaves the watcher armed.
    return SASSFileType.SASS == file.getFileType() || SCSSFileType.SCSS == file.getFileType();
  }
}
