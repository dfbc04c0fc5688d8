// Plain stand-in for the host's CssRulesetList.
package com.intellij.psi.css;

public interface CssRulesetList extends CssElement {}
