// Plain stand-in for the host's CssPseudoClass.
package com.intellij.psi.css;

public interface CssPseudoClass extends CssPseudoSelector {}
