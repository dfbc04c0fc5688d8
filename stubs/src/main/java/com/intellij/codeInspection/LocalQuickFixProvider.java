// Plain stand-in for the host's LocalQuickFixProvider: a reference that offers fixes when it does not resolve.
package com.intellij.codeInspection;

public interface LocalQuickFixProvider {
  LocalQuickFix[] getQuickFixes();
}
