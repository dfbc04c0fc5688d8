// Plain stand-in for the host's Alignment: a mark shared by blocks meant to line up (the stand-in formatter does not align).
package com.intellij.formatting;

public class Alignment {
  private Alignment() {
  }

  public static Alignment createAlignment(boolean allowBackwardShift) {
    return new Alignment();
  }
}
