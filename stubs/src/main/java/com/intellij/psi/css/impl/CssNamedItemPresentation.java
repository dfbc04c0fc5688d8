// Plain stand-in for the host's CssNamedItemPresentation: a name shown with the element's file.
package com.intellij.psi.css.impl;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import javax.swing.Icon;

/**
 * Shows the given name, the containing file's name as location, and the element's icon.
 */
public class CssNamedItemPresentation implements ItemPresentation {
  private final PsiElement myElement;
  private final String myName;

  public CssNamedItemPresentation(PsiElement element, String name) {
    myElement = element;
    myName = name;
  }

  public String getPresentableText() {
    return myName;
  }

  public String getLocationString() {
    PsiFile file = myElement.getContainingFile();
    return file != null ? file.getName() : null;
  }

  public Icon getIcon(boolean unused) {
    return myElement.getIcon(0);
  }
}
