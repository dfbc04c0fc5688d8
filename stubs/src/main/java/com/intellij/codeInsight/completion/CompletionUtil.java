// Plain stand-in for the host's CompletionUtil: maps an element of a completion copy back to the original file.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionUtil {
  /** What the host puts at the caret in the copy it completes in; the space keeps the typed prefix a word before "(". */
  public static final String DUMMY_IDENTIFIER = "CompletionDummy ";
  /** The caret offset, held by a completion copy: text after it is shifted by the dummy identifier. */
  public static final Key<Integer> COPY_CARET = Key.create("completion copy caret");

  /** The element of the same class that starts at the same place in the original file; the element itself when it is no copy. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getOriginalElement(T element) {
    PsiFile file = element.getContainingFile();
    if (file == null || file.getOriginalFile() == file) return element;
    int start = element.getTextRange().getStartOffset();
    Integer caret = file.getUserData(COPY_CARET);
    if (caret != null && start > caret) start = Math.max(caret, start - DUMMY_IDENTIFIER.length());
    PsiElement original = file.getOriginalFile().findElementAt(start);
    while (original != null && !(original instanceof PsiFile)) {
      if (original.getClass() == element.getClass() && original.getTextRange().getStartOffset() == start) return (T)original;
      original = original.getParent();
    }
    return null;
  }

  public static <T extends PsiElement> T getOriginalOrSelf(T element) {
    T original = getOriginalElement(element);
    return original != null ? original : element;
  }
}
