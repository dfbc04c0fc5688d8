// Plain stand-in for the host's CssBlock.
package com.intellij.psi.css;

public interface CssBlock extends CssElement {}
