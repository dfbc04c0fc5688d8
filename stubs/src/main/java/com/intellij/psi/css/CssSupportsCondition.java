// Plain stand-in for the host's CssSupportsCondition.
package com.intellij.psi.css;

public interface CssSupportsCondition extends CssElement {}
