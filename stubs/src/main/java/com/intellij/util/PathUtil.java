// Plain stand-in for the host's PathUtil.
package com.intellij.util;

public class PathUtil {
  public static String getFileName(String path) {
    int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return path.substring(slash + 1);
  }
}
