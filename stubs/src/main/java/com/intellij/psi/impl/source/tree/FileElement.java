// Plain stand-in for the host's FileElement: the root node of a file, whose PSI is the file.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public class FileElement extends LazyParseableElement {
  private PsiFile myFile;

  public FileElement(IElementType type, CharSequence text) {
    super(type, text);
  }

  public void setPsi(PsiFile file) {
    myFile = file;
  }

  public PsiElement getPsi() {
    return myFile;
  }
}
