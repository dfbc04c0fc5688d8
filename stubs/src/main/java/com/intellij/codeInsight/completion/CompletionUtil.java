// Plain stand-in for the host's CompletionUtil: maps an element of a completion copy back to the original file.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionUtil {
  /** The element of the same class over the same range in the original file; the element itself when it is no copy. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getOriginalElement(T element) {
    PsiFile file = element.getContainingFile();
    if (file == null || file.getOriginalFile() == file) return element;
    TextRange range = element.getTextRange();
    PsiElement original = file.getOriginalFile().findElementAt(range.getStartOffset());
    while (original != null && !(original instanceof PsiFile)) {
      if (original.getClass() == element.getClass() && original.getTextRange().getStartOffset() == range.getStartOffset()) return (T)original;
      original = original.getParent();
    }
    return null;
  }

  public static <T extends PsiElement> T getOriginalOrSelf(T element) {
    T original = getOriginalElement(element);
    return original != null ? original : element;
  }
}
