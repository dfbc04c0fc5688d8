// Plain stand-in for the host's GlobalSearchScope: a set of files of a project, by folder.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

public abstract class GlobalSearchScope extends SearchScope {
  private final Project myProject;

  protected GlobalSearchScope(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public abstract boolean contains(VirtualFile file);

  private static GlobalSearchScope of(Project project, Predicate<VirtualFile> predicate) {
    return new GlobalSearchScope(project) {
      public boolean contains(VirtualFile file) {
        return file != null && predicate.test(file);
      }
    };
  }

  /**
   * This takes any file whose path lies under the project base folder, unlike IntelliJ, which uses
   * the project content roots from its file index.
   */
  public static GlobalSearchScope projectScope(Project project) {
    String base = project.getBasePath() + "/";
    return of(project, file -> file.getPath().startsWith(base));
  }

  /** The module's content and the roots of its libraries. */
  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
    GlobalSearchScope content = projectScope(module.getProject());
    return of(module.getProject(), file -> content.contains(file) || standin.ProjectImpl.isInLibrary(module, file));
  }

  public GlobalSearchScope uniteWith(GlobalSearchScope other) {
    return of(myProject, file -> contains(file) || other.contains(file));
  }
}
