// Plain stand-in for the host's PsiSearchHelper: finds a word in the files of a scope and hands each occurrence's
// leaf and its parents to a processor.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class PsiSearchHelper {
  public static final PsiSearchHelper SERVICE = new PsiSearchHelper(null);

  private final Project myProject;

  private PsiSearchHelper(Project project) {
    myProject = project;
  }

  public PsiSearchHelper getInstance(Project project) {
    return new PsiSearchHelper(project);
  }

  /**
   * This ignores searchContext and scans the raw file text, so hits in strings and comments count
   * too; IntelliJ uses its word index and limits hits to the given contexts.
   */
  public boolean processElementsWithWord(TextOccurenceProcessor processor, SearchScope scope, String word, short searchContext,
                                         boolean caseSensitive) {
    for (VirtualFile file : standin.ProjectFiles.filesIn((GlobalSearchScope)scope)) {
      PsiFile psiFile = PsiManager.getInstance(myProject).findFile(file);
      if (psiFile == null) continue;
      String text = caseSensitive ? psiFile.getText() : psiFile.getText().toLowerCase();
      String needle = caseSensitive ? word : word.toLowerCase();
      for (int offset = text.indexOf(needle); offset >= 0; offset = text.indexOf(needle, offset + 1)) {
        if (isWordChar(text, offset - 1) || isWordChar(text, offset + needle.length())) continue;
        PsiElement element = psiFile.findElementAt(offset);
        while (element != null && !(element instanceof PsiFile)) {
          if (!processor.execute(element, offset - element.getTextRange().getStartOffset())) return false;
          element = element.getParent();
        }
      }
    }
    return true;
  }

  private static boolean isWordChar(String text, int index) {
    if (index < 0 || index >= text.length()) return false;
    char c = text.charAt(index);
    return Character.isLetterOrDigit(c) || c == '_' || c == '-';
  }
}
