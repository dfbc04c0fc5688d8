/*
 * Project component that starts each module's SassFileWatcher when the project opens and stops
 * them when it closes. It does this only when both PlatformUtils checks, the same ones behind
 * HAS_RUBY_SUPPORT, are false. Modules added after opening get no watcher from this component.
 */
package org.jetbrains.plugins.sass.stdlib;

import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.PlatformUtils;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class SassScssStdlibProvidingProjectComponent implements ProjectComponent {
  @NonNls private static final String NAME = "SassStdlibProvidingComponent";
  @NotNull private final Project myProject;

  public SassScssStdlibProvidingProjectComponent(@NotNull final Project project) {
    myProject = project;
  }

  @Override
  public void projectOpened() {
    // projectClosed uses the same condition, so every watcher started here is also stopped there.
    if (!PlatformUtils.isRubyMine()
        && !PlatformUtils.isIdeaUltimate())
    {
      for (Module module : ModuleManager.getInstance(myProject).getModules()) {
        SassFileWatcher.getInstance(module).start();
      }
    }
  }

  @Override
  public void projectClosed() {
    if (!PlatformUtils.isRubyMine() && !PlatformUtils.isIdeaUltimate()) {
      for (Module module : ModuleManager.getInstance(myProject).getModules()) {
        SassFileWatcher.getInstance(module).stop();
      }
    }
  }

  @Override
  public void initComponent() {
  }

  @Override
  public void disposeComponent() {
  }

  @NotNull
  @Override
  public String getComponentName() {
    return NAME;
  }
}
