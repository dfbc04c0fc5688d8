// Plain stand-in for the host's CssUri.
package com.intellij.psi.css;

public interface CssUri extends CssElement {}
