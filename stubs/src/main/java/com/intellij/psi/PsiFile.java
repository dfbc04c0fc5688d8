// Plain stand-in for the host's PsiFile.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  FileType getFileType();

  FileViewProvider getViewProvider();

  PsiFile getOriginalFile();

  PsiDirectory getContainingDirectory();

  PsiDirectory getParent();

  void subtreeChanged();
}
