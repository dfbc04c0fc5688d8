// Plain stand-in for the host's ModuleManager: a project has one module.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public class ModuleManager {
  private final Project myProject;

  private ModuleManager(Project project) {
    myProject = project;
  }

  public static ModuleManager getInstance(Project project) {
    return new ModuleManager(project);
  }

  public Module[] getModules() {
    return new Module[]{((standin.ProjectImpl)myProject).getModule()};
  }
}
