// Plain stand-in for the host's StubBasedPsiElementBase: PSI over a node, or over a stub when there is one.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

public class StubBasedPsiElementBase<T extends StubElement> extends UserDataHolderBase implements PsiElement {
  private final T myStub;
  private final ASTNode myNode;

  public StubBasedPsiElementBase(T stub, IStubElementType nodeType) {
    myStub = stub;
    myNode = null;
  }

  public StubBasedPsiElementBase(ASTNode node) {
    myStub = null;
    myNode = node;
  }

  public T getStub() {
    return myStub;
  }

  public ASTNode getNode() {
    return myNode;
  }

  /** The child of the given node type, or null. */
  public PsiElement findChildByType(com.intellij.psi.tree.IElementType type) {
    // Throws for an element made from a stub, which has no node; IntelliJ loads the tree instead.
    ASTNode child = myNode.findChildByType(type);
    return child != null ? child.getPsi() : null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myNode.getElementType() + ")";
  }
}
