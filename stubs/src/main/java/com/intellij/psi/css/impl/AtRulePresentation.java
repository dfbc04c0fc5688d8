// Plain stand-in for the host's AtRulePresentation.
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;

public class AtRulePresentation extends CssNamedItemPresentation {
  public AtRulePresentation(PsiElement element, String text) {
    super(element, text);
  }
}
