// Plain stand-in for the host's CssTermList.
package com.intellij.psi.css;

public interface CssTermList extends CssElement {}
