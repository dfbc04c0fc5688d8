// Plain stand-in for the host's Language.
package com.intellij.lang;

public class Language {
  public static final Language ANY = new Language("") {};

  private final String myID;

  /**
   * Unlike the host, registers nothing.
   */
  protected Language(String id) {
    myID = id;
  }

  public String getID() {
    return myID;
  }

  public String getDisplayName() {
    return myID;
  }

  public boolean is(Language another) {
    return this == another;
  }

  @Override
  public String toString() {
    return "Language: " + myID;
  }
}
