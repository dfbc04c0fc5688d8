// Plain stand-in for the host's CssFunction.
package com.intellij.psi.css;

public interface CssFunction extends CssElement, com.intellij.psi.PsiNameIdentifierOwner {}
