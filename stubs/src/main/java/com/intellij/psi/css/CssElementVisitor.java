// Plain stand-in for the host's CssElementVisitor.
package com.intellij.psi.css;

import com.intellij.psi.PsiElementVisitor;

public abstract class CssElementVisitor extends PsiElementVisitor {
  public void visitCssBlock(CssBlock block) {
    visitElement(block);
  }
}
