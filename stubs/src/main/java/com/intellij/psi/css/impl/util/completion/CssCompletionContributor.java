// Plain stand-in for the host's CssCompletionContributor: the pattern of a word typed after "!".
package com.intellij.psi.css.impl.util.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;

import static com.intellij.patterns.PlatformPatterns.psiElement;

public class CssCompletionContributor {
  /** A leaf right after a "!" that follows text of an element matching the pattern (the "!" inside it or just after it). */
  public static PsiElementPattern.Capture<PsiElement> afterExclamationPoint(ElementPattern<? extends PsiElement> statement) {
    return psiElement().afterLeaf(psiElement().withText("!").afterLeaf(psiElement().inside(statement)));
  }
}
