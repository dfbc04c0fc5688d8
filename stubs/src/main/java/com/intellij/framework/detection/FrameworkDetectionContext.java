// Plain stand-in for the host's FrameworkDetectionContext: the project detection runs in.
package com.intellij.framework.detection;

import com.intellij.openapi.project.Project;

public class FrameworkDetectionContext {
  private final Project myProject;

  public FrameworkDetectionContext(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }
}
