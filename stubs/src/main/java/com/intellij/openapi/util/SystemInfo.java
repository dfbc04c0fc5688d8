// Plain stand-in for the host's SystemInfo.
package com.intellij.openapi.util;

public class SystemInfo {
  public static final boolean isFileSystemCaseSensitive = !System.getProperty("os.name").toLowerCase().startsWith("windows") &&
                                                          !System.getProperty("os.name").toLowerCase().startsWith("mac");
}
