// Plain stand-in for the host's PsiFileFactory: parses text into a file that lives only in memory.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

public class PsiFileFactory {
  private final Project myProject;

  private PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    // A new factory on every call; the host keeps one per project.
    return new PsiFileFactory(project);
  }

  public PsiFile createFileFromText(String name, FileType fileType, CharSequence text) {
    return PsiManager.getInstance(myProject).createFile(name, fileType, text, null);
  }
}
