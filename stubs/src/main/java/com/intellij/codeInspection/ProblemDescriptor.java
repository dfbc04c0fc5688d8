// Plain stand-in for the host's ProblemDescriptor: the element a problem was reported on.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public interface ProblemDescriptor {
  PsiElement getPsiElement();
}
