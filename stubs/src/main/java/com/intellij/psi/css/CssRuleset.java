// Plain stand-in for the host's CssRuleset.
package com.intellij.psi.css;

public interface CssRuleset extends CssElement {
  CssSelectorList getSelectorList();

  CssBlock getBlock();

  String getPresentableText();
}
