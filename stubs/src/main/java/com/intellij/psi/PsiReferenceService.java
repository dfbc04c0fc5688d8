// Plain stand-in for the host's PsiReferenceService.
package com.intellij.psi;

public class PsiReferenceService {
  public static class Hints {
    public static final Hints NO_HINTS = new Hints();
  }
}
