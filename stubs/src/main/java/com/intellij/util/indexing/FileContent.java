// Plain stand-in for the host's FileContent: a file and its text, as an indexer sees it.
package com.intellij.util.indexing;

import com.intellij.openapi.vfs.VirtualFile;

public class FileContent {
  private final VirtualFile myFile;

  public FileContent(VirtualFile file) {
    myFile = file;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public CharSequence getContentAsText() {
    return myFile.loadText();
  }
}
