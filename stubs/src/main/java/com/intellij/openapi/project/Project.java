// Plain stand-in for the host's Project.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

public interface Project {
  String getName();

  VirtualFile getBaseDir();

  String getBasePath();

  boolean isDisposed();
}
