// Plain stand-in for the host's TextAttributesKey: a named key for a colour-scheme entry.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String myExternalName;

  private TextAttributesKey(String externalName) {
    myExternalName = externalName;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    // Unlike the host, repeated names give distinct keys.
    return new TextAttributesKey(externalName);
  }

  /** The stand-in has no colour schemes, so the fallback key has nothing to fill in and is not kept. */
  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    return new TextAttributesKey(externalName);
  }

  public String getExternalName() {
    return myExternalName;
  }
}
