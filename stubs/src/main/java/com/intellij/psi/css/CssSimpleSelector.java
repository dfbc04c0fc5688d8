// Plain stand-in for the host's CssSimpleSelector.
package com.intellij.psi.css;

public interface CssSimpleSelector extends CssElement {}
