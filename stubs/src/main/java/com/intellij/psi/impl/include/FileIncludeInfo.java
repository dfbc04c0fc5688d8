// Plain stand-in for the host's FileIncludeInfo: one path a file may include.
package com.intellij.psi.impl.include;

public class FileIncludeInfo {
  public final String path;
  public final String fileName;

  public FileIncludeInfo(String path) {
    this.path = path;
    this.fileName = path.substring(path.lastIndexOf('/') + 1);
  }
}
