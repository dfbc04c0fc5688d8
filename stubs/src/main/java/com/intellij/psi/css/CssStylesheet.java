// Plain stand-in for the host's CssStylesheet.
package com.intellij.psi.css;

public interface CssStylesheet extends CssElement {
}
