// Plain stand-in for the host's CssMediumList.
package com.intellij.psi.css;

public interface CssMediumList extends CssElement {}
