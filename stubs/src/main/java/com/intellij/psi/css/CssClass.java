// Plain stand-in for the host's CssClass.
package com.intellij.psi.css;

public interface CssClass extends CssSelectorSuffix {}
