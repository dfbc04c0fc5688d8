// Plain stand-in for the host's CompositeElement: a node holding child nodes.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.util.ArrayFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits relink the sibling pointers directly and only call the file's subtreeChanged, with none of
 * the tree change events that edits of the platform's CompositeElement send.
 */
public class CompositeElement extends TreeElement {
  TreeElement myFirstChild;
  TreeElement myLastChild;
  int myCachedLength = -1;
  private PsiElement myWrapper;

  public CompositeElement(IElementType type) {
    super(type);
  }

  protected void ensureParsed() {
  }

  public ASTNode getFirstChildNode() {
    ensureParsed();
    return myFirstChild;
  }

  public ASTNode getLastChildNode() {
    ensureParsed();
    return myLastChild;
  }

  public CharSequence getChars() {
    StringBuilder sb = new StringBuilder();
    collectText(sb);
    return sb;
  }

  void collectText(StringBuilder sb) {
    for (TreeElement c = (TreeElement)getFirstChildNode(); c != null; c = c.myNext) {
      if (c instanceof CompositeElement) ((CompositeElement)c).collectText(sb);
      else sb.append(c.getChars());
    }
  }

  public int getTextLength() {
    if (myCachedLength < 0) {
      int length = 0;
      for (TreeElement c = (TreeElement)getFirstChildNode(); c != null; c = c.myNext) length += c.getTextLength();
      myCachedLength = length;
    }
    return myCachedLength;
  }

  public ASTNode[] getChildren(TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) {
      if (filter == null || filter.contains(c.getElementType())) result.add(c);
    }
    return result.toArray(EMPTY_ARRAY);
  }

  public <T extends PsiElement> T[] getChildrenAsPsiElements(TokenSet filter, ArrayFactory<T> factory) {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode c : getChildren(filter)) result.add(c.getPsi());
    return result.toArray(factory.create(result.size()));
  }

  public ASTNode findChildByType(IElementType type) {
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) {
      if (c.getElementType() == type) return c;
    }
    return null;
  }

  public ASTNode findChildByType(TokenSet types) {
    for (ASTNode c = getFirstChildNode(); c != null; c = c.getTreeNext()) {
      if (types.contains(c.getElementType())) return c;
    }
    return null;
  }

  /** Appends a child while the tree is being built, before anyone looks at it. */
  public void rawAddChild(TreeElement child) {
    child.myParent = this;
    child.myPrev = myLastChild;
    child.myNext = null;
    if (myLastChild == null) myFirstChild = child;
    else myLastChild.myNext = child;
    myLastChild = child;
    myCachedLength = -1;
  }

  public void addChild(ASTNode child) {
    addChild(child, null);
  }

  public void addChild(ASTNode child, ASTNode anchorBefore) {
    ensureParsed();
    TreeElement c = (TreeElement)child;
    if (c.myParent != null) c.myParent.removeChild(c);
    TreeElement before = (TreeElement)anchorBefore;
    if (before == null) {
      rawAddChild(c);
    }
    else {
      c.myParent = this;
      c.myNext = before;
      c.myPrev = before.myPrev;
      if (before.myPrev == null) myFirstChild = c;
      else before.myPrev.myNext = c;
      before.myPrev = c;
    }
    changed();
  }

  public void removeChild(ASTNode child) {
    ensureParsed();
    TreeElement c = (TreeElement)child;
    if (c.myPrev == null) myFirstChild = c.myNext;
    else c.myPrev.myNext = c.myNext;
    if (c.myNext == null) myLastChild = c.myPrev;
    else c.myNext.myPrev = c.myPrev;
    c.myParent = null;
    c.myNext = null;
    c.myPrev = null;
    changed();
  }

  public void replaceChild(ASTNode oldChild, ASTNode newChild) {
    addChild(newChild, oldChild);
    removeChild(oldChild);
  }

  protected void changed() {
    myCachedLength = -1;
    invalidateLengths();
    PsiFile file = getContainingPsiFile();
    if (file != null) file.subtreeChanged();
  }

  protected void afterCopy(TreeElement original) {
    CompositeElement source = (CompositeElement)original;
    myWrapper = null;
    myFirstChild = null;
    myLastChild = null;
    for (TreeElement c = source.myFirstChild; c != null; c = c.myNext) rawAddChild((TreeElement)c.copyElement());
  }

  public PsiElement getPsi() {
    if (this instanceof PsiElement) return (PsiElement)this;
    if (myWrapper == null) myWrapper = standin.Registry.createPsi(this);
    return myWrapper;
  }
}
