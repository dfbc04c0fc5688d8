// Plain stand-in for the host's CssPropertyDescriptor: a known CSS property.
package com.intellij.psi.css;

public interface CssPropertyDescriptor {
  String getPropertyName();
}
