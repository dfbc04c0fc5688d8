// Plain stand-in for the host's CssElementFactory: makes CSS elements by parsing a small text.
package com.intellij.psi.css;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.util.PsiTreeUtil;

public class CssElementFactory {
  private final Project myProject;

  private CssElementFactory(Project project) {
    myProject = project;
  }

  public static CssElementFactory getInstance(Project project) {
    // A new factory on each call, where the host's is one service per project.
    return new CssElementFactory(project);
  }

  /** The term of a declaration value, parsed in the file type's syntax (with braces, or else indented). */
  public CssTerm createTerm(String text, FileType fileType) {
    for (String wrapper : new String[]{"a { b: %s; }", "a\n  b: %s\n"}) {
      CssTerm term = PsiTreeUtil.findChildOfType(
        PsiFileFactory.getInstance(myProject).createFileFromText("term." + fileType.getDefaultExtension(), fileType, String.format(wrapper, text)),
        CssTerm.class);
      if (term != null) return term;
    }
    return null;
  }
}
