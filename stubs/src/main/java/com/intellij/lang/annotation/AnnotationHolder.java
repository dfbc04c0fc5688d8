// Plain stand-in for the host's AnnotationHolder: collects the annotations made while a file is highlighted.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A class, not the host's interface; each annotation made is kept in this list.
 */
public class AnnotationHolder {
  public final List<Annotation> annotations = new ArrayList<>();

  private Annotation create(String severity, PsiElement element, String message) {
    Annotation annotation = new Annotation(severity, element, message);
    annotations.add(annotation);
    return annotation;
  }

  public Annotation createErrorAnnotation(PsiElement element, String message) {
    return create("ERROR", element, message);
  }

  public Annotation createWarningAnnotation(PsiElement element, String message) {
    return create("WARNING", element, message);
  }

  public Annotation createInfoAnnotation(PsiElement element, String message) {
    return create("INFORMATION", element, message);
  }
}
