// Plain stand-in for the host's FileViewProvider: a file's text and where it comes from.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myVirtualFile;
  private final String myName;
  private final CharSequence myText;

  public FileViewProvider(PsiManager manager, VirtualFile file, String name, CharSequence text) {
    myManager = manager;
    myVirtualFile = file;
    myName = name;
    myText = text;
  }

  public PsiManager getManager() { return myManager; }

  public VirtualFile getVirtualFile() { return myVirtualFile; }

  public String getName() { return myName; }

  public CharSequence getContents() { return myText; }
}
