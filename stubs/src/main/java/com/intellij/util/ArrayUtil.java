// Plain stand-in for the host's ArrayUtil.
package com.intellij.util;

import java.util.Collection;

public class ArrayUtil {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static <T> boolean contains(T o, T... array) {
    for (T t : array) {
      if (t == null ? o == null : t.equals(o)) return true;
    }
    return false;
  }

  public static Object[] toObjectArray(Collection<?> collection) {
    return collection.toArray();
  }

  public static String[] toStringArray(Collection<String> collection) {
    return collection.toArray(EMPTY_STRING_ARRAY);
  }
}
