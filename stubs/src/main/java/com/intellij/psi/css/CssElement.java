// Plain stand-in for the host's CssElement: any PSI of the CSS support.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public interface CssElement extends PsiElement {
}
