// Plain stand-in for the host's FileUtil.
package com.intellij.openapi.util.io;

import java.util.ArrayList;
import java.util.List;

public class FileUtil extends FileUtilRt {
  /** The parts of a path between its separators. */
  public static List<String> splitPath(String path) {
    List<String> result = new ArrayList<>();
    for (String part : path.split("[/\\\\]")) result.add(part);
    return result;
  }
}
