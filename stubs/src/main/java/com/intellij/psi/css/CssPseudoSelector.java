// Plain stand-in for the host's CssPseudoSelector.
package com.intellij.psi.css;

public interface CssPseudoSelector extends CssSelectorSuffix {}
