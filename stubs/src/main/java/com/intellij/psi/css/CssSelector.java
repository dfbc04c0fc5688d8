// Plain stand-in for the host's CssSelector.
package com.intellij.psi.css;

public interface CssSelector extends CssElement {}
