// Plain stand-in for the host's ModuleUtilCore: the project's one module holds every file under its folder.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file == null) return null;
    PsiFile original = file.getOriginalFile();
    return findModuleForFile(original.getVirtualFile(), original.getProject());
  }

  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null || project == null) return null;
    return file.getPath().startsWith(project.getBasePath() + "/") ? ((standin.ProjectImpl)project).getModule() : null;
  }
}
