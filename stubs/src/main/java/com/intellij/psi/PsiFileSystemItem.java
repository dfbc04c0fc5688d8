// Plain stand-in for the host's PsiFileSystemItem.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiElement {
  String getName();

  VirtualFile getVirtualFile();

  boolean isDirectory();
}
