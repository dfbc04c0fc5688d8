// Plain stand-in for the host's Annotator: called on every element of a file while it is highlighted.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
