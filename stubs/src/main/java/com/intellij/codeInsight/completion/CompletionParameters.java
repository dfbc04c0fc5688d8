// Plain stand-in for the host's CompletionParameters: where completion runs, in the copy and in the original file.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiElement myPosition;
  private final PsiElement myOriginalPosition;

  public CompletionParameters(PsiElement position, PsiElement originalPosition) {
    myPosition = position;
    myOriginalPosition = originalPosition;
  }

  /** The leaf at the caret in the copy that holds the dummy identifier. */
  public PsiElement getPosition() { return myPosition; }

  public PsiElement getOriginalPosition() { return myOriginalPosition; }

  public PsiFile getOriginalFile() { return myPosition.getContainingFile().getOriginalFile(); }
}
