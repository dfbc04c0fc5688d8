// Plain stand-in for the host's PsiBundle: the host's messages that the plug-in shows.
package com.intellij.psi;

import java.util.Map;

public class PsiBundle {
  /**
   * Only this key is known; any other key throws here.
   */
  private static final Map<String, String> MESSAGES = Map.of("psi.search.scope.project", "Project Files");

  public static String message(String key) {
    String message = MESSAGES.get(key);
    if (message == null) throw new IllegalArgumentException("no message " + key);
    return message;
  }
}
