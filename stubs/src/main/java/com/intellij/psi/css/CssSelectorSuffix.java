// Plain stand-in for the host's CssSelectorSuffix.
package com.intellij.psi.css;

public interface CssSelectorSuffix extends CssElement {}
