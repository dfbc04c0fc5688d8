// Plain stand-in for the host's CssTerm.
package com.intellij.psi.css;

public interface CssTerm extends CssElement {}
