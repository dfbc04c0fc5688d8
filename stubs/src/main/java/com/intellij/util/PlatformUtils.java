// Plain stand-in for the host's PlatformUtils: this stand-in is neither of the products with Ruby support.
package com.intellij.util;

public class PlatformUtils {
  /**
   * Always false here; the platform answers by the running product.
   */
  public static boolean isRubyMine() {
    return false;
  }

  public static boolean isIdeaUltimate() {
    return false;
  }
}
