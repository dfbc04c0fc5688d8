// Plain stand-in for the host's CssSelectorList.
package com.intellij.psi.css;

public interface CssSelectorList extends CssElement {}
