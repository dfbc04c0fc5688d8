// Plain stand-in for the host's CssPsiUtil.
package com.intellij.css.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;

public class CssPsiUtil {
  /** The block's declaration of a property, looked up by name regardless of case. */
  public static CssDeclaration findDeclaration(CssBlock block, String property, boolean withShorthand) {
    for (PsiElement child = block.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof CssDeclaration && ((CssDeclaration)child).getPropertyName().equalsIgnoreCase(property)) {
        return (CssDeclaration)child;
      }
    }
    return null;
  }
}
