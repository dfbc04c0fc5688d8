/*
 * Framework detector that groups newly seen files by module and offers the Sass stdlib setup for
 * each module that does not yet reference the "sass-stdlib" library. Each offer is a
 * SassScssFrameworkDescription carrying the module's files, and accepting it goes through that
 * module's SassFileWatcher. The framework type shares the detector's id.
 */
package org.jetbrains.plugins.sass.stdlib;

import com.google.common.collect.Lists;
import com.intellij.framework.FrameworkType;
import com.intellij.framework.detection.DetectedFrameworkDescription;
import com.intellij.framework.detection.FileContentPattern;
import com.intellij.framework.detection.FrameworkDetectionContext;
import com.intellij.framework.detection.FrameworkDetector;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.ElementPattern;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.indexing.FileContent;

import icons.SassIcons;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public abstract class SassScssFrameworkDetector extends FrameworkDetector {
  @NonNls
  public static final String SASS_STDLIB_FRAMEWORK_ID = "sass-stdlib";

  protected SassScssFrameworkDetector() {
    super(SASS_STDLIB_FRAMEWORK_ID);
  }

  @NotNull
  @Override
  public ElementPattern<FileContent> createSuitableFilePattern() {
    // Puts no restriction on file content, so no file is filtered out here on the basis of what it
    // contains.
    return FileContentPattern.fileContent();
  }

  @Override
  public List<? extends DetectedFrameworkDescription> detect(@NotNull Collection<VirtualFile> newFiles,
                                                             @NotNull FrameworkDetectionContext context) {
    // The map is set-backed, so a file reported twice for the same module is kept only once.
    final MultiMap<Module, VirtualFile> filesByModule = MultiMap.createSet();
    final Project project = context.getProject();
    if (project != null) {
      for (VirtualFile file : newFiles) {
        // Files that belong to no module are dropped.
        final Module module = ModuleUtilCore.findModuleForFile(file, project);
        if (module != null) {
          filesByModule.putValue(module, file);
        }
      }
      final List<DetectedFrameworkDescription> result = Lists.newLinkedList();
      for (Map.Entry<Module, Collection<VirtualFile>> entry : filesByModule.entrySet()) {
        final Library sassLibrary = SassScssStdlibInclusionContext.getSassLibrary();
        // An offer is made when the library does not exist yet, or when it exists but the module's
        // watcher finds no entry for it; a positive check is cached in the watcher's flag.
        if (sassLibrary == null || !SassFileWatcher.getInstance(entry.getKey()).isModuleAlreadyHandled()) {
          result.add(new SassScssFrameworkDescription(this, entry.getKey(), entry.getValue()));
        }
      }
      return result;
    }
    // Without a project, nothing is detected.
    return Collections.emptyList();
  }

  @Override
  public FrameworkType getFrameworkType() {
    // A new instance is returned on each call; its id matches SASS_STDLIB_FRAMEWORK_ID, so
    // detector and type refer to the same framework.
    return new SassFrameworkType();
  }


  private static class SassFrameworkType extends FrameworkType {
    public SassFrameworkType() {
      super(SASS_STDLIB_FRAMEWORK_ID);
    }

    @NotNull
    @Override
    public String getPresentableName() {
      return "Sass stdlib";
    }

    @NotNull
    @Override
    public Icon getIcon() {
      return SassIcons.Sass;
    }
  }
}
