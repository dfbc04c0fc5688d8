// Plain stand-in for the host's UserDataHolderBase.
package com.intellij.openapi.util;

import java.util.HashMap;
import java.util.Map;

public class UserDataHolderBase implements UserDataHolder {
  /**
   * Unlike the host's, updates here are not atomic across threads.
   */
  private Map<Key<?>, Object> myUserData;

  @SuppressWarnings("unchecked")
  public <T> T getUserData(Key<T> key) {
    return myUserData == null ? null : (T)myUserData.get(key);
  }

  public <T> void putUserData(Key<T> key, T value) {
    if (myUserData == null) myUserData = new HashMap<>();
    myUserData.put(key, value);
  }
}
