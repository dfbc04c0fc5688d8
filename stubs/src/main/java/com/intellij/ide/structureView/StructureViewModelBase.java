// Plain stand-in for the host's StructureViewModelBase: the structure of a file, from its root element.
package com.intellij.ide.structureView;

import com.intellij.psi.PsiFile;

public class StructureViewModelBase implements StructureViewModel {
  private final StructureViewTreeElement myRoot;

  public StructureViewModelBase(PsiFile psiFile, StructureViewTreeElement root) {
    myRoot = root;
  }

  public StructureViewTreeElement getRoot() {
    return myRoot;
  }
}
