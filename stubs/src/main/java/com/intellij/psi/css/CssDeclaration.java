// Plain stand-in for the host's CssDeclaration.
package com.intellij.psi.css;

public interface CssDeclaration extends CssElement {
  CssDeclaration[] EMPTY_ARRAY = new CssDeclaration[0];
  com.intellij.util.ArrayFactory<CssDeclaration> ARRAY_FACTORY = CssDeclaration[]::new;

  String getPropertyName();
}
