// Plain stand-in for the host's AtRuleType: which at-rules a context allows.
package com.intellij.psi.css.descriptor;

public enum AtRuleType {
  NONAME, NONE, ANY
}
