// Plain stand-in for the host's StringUtil.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static boolean startsWithChar(CharSequence s, char c) {
    return s != null && s.length() > 0 && s.charAt(0) == c;
  }

  public static String join(Collection<String> strings, String separator) {
    return String.join(separator, strings);
  }

  /** Splits on a separator, dropping empty parts. */
  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<>();
    int start = 0;
    while (start <= s.length()) {
      int end = s.indexOf(separator, start);
      if (end < 0) end = s.length();
      if (end > start) result.add(s.substring(start, end));
      start = end + separator.length();
    }
    return result;
  }

  public static String stripQuotesAroundValue(String s) {
    if (s.length() > 0 && (s.charAt(0) == '"' || s.charAt(0) == '\'')) s = s.substring(1);
    if (s.length() > 0 && (s.charAt(s.length() - 1) == '"' || s.charAt(s.length() - 1) == '\'')) s = s.substring(0, s.length() - 1);
    return s;
  }

  public static String trimLeading(String s, char c) {
    int i = 0;
    while (i < s.length() && s.charAt(i) == c) i++;
    return s.substring(i);
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }
}
