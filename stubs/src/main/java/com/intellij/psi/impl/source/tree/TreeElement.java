// Plain stand-in for the host's TreeElement: links and offsets shared by composite and leaf nodes.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public abstract class TreeElement extends UserDataHolderBase implements ASTNode, Cloneable {
  private final IElementType myType;
  CompositeElement myParent;
  TreeElement myNext;
  TreeElement myPrev;

  protected TreeElement(IElementType type) {
    myType = type;
  }

  public IElementType getElementType() { return myType; }

  public ASTNode getTreeParent() { return myParent; }

  public ASTNode getTreeNext() { return myNext; }

  public ASTNode getTreePrev() { return myPrev; }

  public String getText() { return getChars().toString(); }

  /**
   * This recomputes the offset on every call by summing the lengths of all earlier siblings, while
   * IntelliJ's TreeElement caches it.
   */
  public int getStartOffsetInParent() {
    int offset = 0;
    for (TreeElement e = myPrev; e != null; e = e.myPrev) offset += e.getTextLength();
    return offset;
  }

  public int getStartOffset() {
    int offset = 0;
    for (TreeElement e = this; e.myParent != null; e = e.myParent) offset += e.getStartOffsetInParent();
    return offset;
  }

  public TextRange getTextRange() {
    int start = getStartOffset();
    return new TextRange(start, start + getTextLength());
  }

  public ASTNode getFirstChildNode() { return null; }

  public ASTNode getLastChildNode() { return null; }

  public ASTNode[] getChildren(TokenSet filter) { return EMPTY_ARRAY; }

  public ASTNode findChildByType(IElementType type) { return null; }

  public ASTNode findChildByType(TokenSet types) { return null; }

  public void addChild(ASTNode child) { throw new UnsupportedOperationException(); }

  public void addChild(ASTNode child, ASTNode anchorBefore) { throw new UnsupportedOperationException(); }

  public void removeChild(ASTNode child) { throw new UnsupportedOperationException(); }

  public void replaceChild(ASTNode oldChild, ASTNode newChild) { throw new UnsupportedOperationException(); }

  /** Deep copy, detached from any tree. */
  public ASTNode copyElement() {
    try {
      TreeElement copy = (TreeElement)clone();
      copy.myParent = null;
      copy.myNext = null;
      copy.myPrev = null;
      copy.afterCopy(this);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  protected void afterCopy(TreeElement original) {
  }

  @SuppressWarnings("unchecked")
  public <T extends PsiElement> T getPsi(Class<T> clazz) {
    PsiElement psi = getPsi();
    return clazz.isInstance(psi) ? (T)psi : null;
  }

  /** The file node at the top of this tree, if the tree hangs under one. */
  public FileElement getFileElement() {
    TreeElement e = this;
    while (e.myParent != null) e = e.myParent;
    return e instanceof FileElement ? (FileElement)e : null;
  }

  public PsiFile getContainingPsiFile() {
    FileElement file = getFileElement();
    return file == null ? null : (PsiFile)file.getPsi();
  }

  void invalidateLengths() {
    for (CompositeElement e = myParent; e != null; e = e.myParent) e.myCachedLength = -1;
  }

  @Override
  public String toString() {
    return getElementType().toString();
  }
}
