// Plain stand-in for the host's PsiDirectory: a folder of the project as PSI.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class PsiDirectory extends UserDataHolderBase implements PsiFileSystemItem {
  private final PsiManager myManager;
  private final VirtualFile myFile;

  public PsiDirectory(PsiManager manager, VirtualFile file) {
    myManager = manager;
    myFile = file;
  }

  public ASTNode getNode() { return null; }

  public String getName() { return myFile.getName(); }

  public VirtualFile getVirtualFile() { return myFile; }

  public boolean isDirectory() { return true; }

  public Project getProject() { return myManager.getProject(); }

  public PsiManager getManager() { return myManager; }

  public PsiFile getContainingFile() { return null; }

  public PsiDirectory getParent() {
    VirtualFile parent = myFile.getParent();
    return parent != null ? myManager.findDirectory(parent) : null;
  }

  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      PsiElement psi = child.isDirectory() ? myManager.findDirectory(child) : myManager.findFile(child);
      // Files that PsiManager cannot parse drop out here, while the host lists every file, as
      // plain text or binary when no language fits.
      if (psi != null) result.add(psi);
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  public String getText() { return ""; }

  public boolean isValid() { return myFile.exists(); }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiDirectory && ((PsiDirectory)o).myFile.equals(myFile);
  }

  @Override
  public int hashCode() { return myFile.hashCode(); }

  @Override
  public String toString() { return "PsiDirectory:" + myFile.getPath(); }
}
