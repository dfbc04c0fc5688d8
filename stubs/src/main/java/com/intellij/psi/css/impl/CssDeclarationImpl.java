// Plain stand-in for the host's CssDeclarationImpl.
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssTermList;

public class CssDeclarationImpl extends CssElementImpl implements CssDeclaration {
  public CssDeclarationImpl() {
    super(CssElementTypes.CSS_DECLARATION);
  }

  /** The text before the colon, without a leading colon or star. */
  public String getPropertyName() {
    StringBuilder name = new StringBuilder();
    for (PsiElement child = getFirstChild(); child != null && !(child instanceof CssTermList); child = child.getNextSibling()) {
      if (child instanceof PsiWhiteSpace || child instanceof PsiComment) continue;
      if (child.getNode().getElementType() == CssElementTypes.CSS_COLON || child.getNode().getElementType() == CssElementTypes.CSS_ASTERISK) {
        if (name.length() > 0) break;
        continue;
      }
      name.append(child.getText());
    }
    return name.toString();
  }
}
