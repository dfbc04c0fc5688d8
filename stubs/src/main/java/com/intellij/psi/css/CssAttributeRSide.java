// Plain stand-in for the host's CssAttributeRSide.
package com.intellij.psi.css;

public interface CssAttributeRSide extends CssElement {}
