// Plain stand-in for the host's CssAtRule.
package com.intellij.psi.css;

public interface CssAtRule extends CssElement {
  String getName();
}
