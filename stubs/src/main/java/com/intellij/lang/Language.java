// Plain stand-in for the host's Language.
package com.intellij.lang;

import java.util.LinkedHashMap;
import java.util.Map;

public class Language {
  private static final Map<String, Language> ourRegistered = new LinkedHashMap<>();
  public static final Language ANY = new Language("") {};

  private final String myID;

  protected Language(String id) {
    myID = id;
    synchronized (ourRegistered) {
      ourRegistered.put(id, this);
    }
  }

  public static Language findLanguageByID(String id) {
    synchronized (ourRegistered) {
      return ourRegistered.get(id);
    }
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
