/*
 * Represents one offer to set up the Sass stdlib for a module, together with the new files that
 * triggered it; SassScssFrameworkDetector produces these offers. Accepting an offer calls the
 * module's SassFileWatcher with force set, so the stubs are added whatever the platform check
 * says. equals and hashCode use only the module and the file collection, so repeated detections
 * for the same module and files count as one offer.
 */
package org.jetbrains.plugins.sass.stdlib;

import com.intellij.framework.detection.DetectedFrameworkDescription;
import com.intellij.framework.detection.FrameworkDetector;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;

public class SassScssFrameworkDescription extends DetectedFrameworkDescription {
  private final FrameworkDetector myDetector;
  private final Module myModule;
  private final Collection<VirtualFile> myFiles;

  public SassScssFrameworkDescription(FrameworkDetector detector, Module module, Collection<VirtualFile> files) {
    myDetector = detector;
    myModule = module;
    myFiles = files;
  }

  @NotNull
  @Override
  public Collection<? extends VirtualFile> getRelatedFiles() {
    return myFiles;
  }

  @NotNull
  @Override
  public String getSetupText() {
    // The module name is passed as the argument of the bundle message.
    return SASSBundle.message("sass.stdlib.framework.setup.text", myModule.getName());
  }

  @NotNull
  @Override
  public FrameworkDetector getDetector() {
    return myDetector;
  }

  @Override
  public void setupFramework(@NotNull ModifiableModelsProvider modifiableModelsProvider,
                             @NotNull ModulesProvider modulesProvider) {
    // The providers passed in go unused; the watcher creates, commits or disposes its own module
    // model through its root manager.
    SassFileWatcher.getInstance(myModule).attachStdlibToModule(true);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof SassScssFrameworkDescription)) return false;
    final SassScssFrameworkDescription other = (SassScssFrameworkDescription)obj;
    return myModule.equals(other.myModule) && myFiles.equals(other.myFiles);
  }

  @Override
  public int hashCode() {
    // Consistent with equals: both use the module and the files and leave out the detector.
    return myModule.hashCode() + 31 * myFiles.hashCode();
  }
}
