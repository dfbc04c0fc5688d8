// Plain stand-in for the host's CssString.
package com.intellij.psi.css;

public interface CssString extends CssElement {}
