// Plain stand-in for the host's TextOccurenceProcessor.
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

public interface TextOccurenceProcessor {
  boolean execute(PsiElement element, int offsetInElement);
}
