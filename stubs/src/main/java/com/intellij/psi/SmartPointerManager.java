// Plain stand-in for the host's SmartPointerManager: pointers that hold the element itself.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class SmartPointerManager {
  private static final SmartPointerManager INSTANCE = new SmartPointerManager();

  public static SmartPointerManager getInstance(Project project) {
    return INSTANCE;
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    // Never follows reparses or turns null, unlike the host's smart pointers.
    return () -> element;
  }
}
