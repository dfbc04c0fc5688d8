// Plain stand-in for the host's CssImport.
package com.intellij.psi.css;

public interface CssImport extends CssAtRule {}
