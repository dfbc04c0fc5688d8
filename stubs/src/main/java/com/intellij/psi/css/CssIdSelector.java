// Plain stand-in for the host's CssIdSelector.
package com.intellij.psi.css;

public interface CssIdSelector extends CssSelectorSuffix {}
