// Plain stand-in for the host's CssBundle.
package com.intellij.psi.css;

import java.text.MessageFormat;
import java.util.Map;

public class CssBundle {
  /**
   * One key only, unlike the host's bundle.
   */
  private static final Map<String, String> MESSAGES = Map.of("expected", "{0} expected");

  public static String message(String key, Object... params) {
    String pattern = MESSAGES.get(key);
    if (pattern == null) throw new IllegalArgumentException("No CSS message " + key);
    return MessageFormat.format(pattern, params);
  }
}
