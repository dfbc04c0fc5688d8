// Plain stand-in for the host's FileChooserDescriptor: which files a chooser accepts.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

public class FileChooserDescriptor {
  private final boolean myFolders;

  FileChooserDescriptor(boolean folders) {
    myFolders = folders;
  }

  public boolean isFileSelectable(VirtualFile file) {
    return file.isDirectory() == myFolders;
  }
}
