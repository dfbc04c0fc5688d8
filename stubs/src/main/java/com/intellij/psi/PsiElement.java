// Plain stand-in for the host's PsiElement. Every method works on the node tree that getNode() answers.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.util.ArrayFactory;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.List;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];
  ArrayFactory<PsiElement> ARRAY_FACTORY = PsiElement[]::new;

  ASTNode getNode();

  default Project getProject() {
    PsiFile file = getContainingFile();
    return file != null ? file.getProject() : null;
  }

  default Language getLanguage() {
    Language language = getNode().getElementType().getLanguage();
    PsiFile file = language == Language.ANY ? getContainingFile() : null;
    return file != null && file != this ? file.getLanguage() : language;
  }

  default PsiManager getManager() {
    return PsiManager.getInstance(getProject());
  }

  default PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) result.add(c);
    return result.toArray(EMPTY_ARRAY);
  }

  default PsiElement getParent() {
    ASTNode parent = getNode().getTreeParent();
    return parent != null ? parent.getPsi() : null;
  }

  default PsiElement getFirstChild() {
    ASTNode child = getNode().getFirstChildNode();
    return child != null ? child.getPsi() : null;
  }

  default PsiElement getLastChild() {
    ASTNode child = getNode().getLastChildNode();
    return child != null ? child.getPsi() : null;
  }

  default PsiElement getNextSibling() {
    ASTNode next = getNode().getTreeNext();
    return next != null ? next.getPsi() : null;
  }

  default PsiElement getPrevSibling() {
    ASTNode prev = getNode().getTreePrev();
    return prev != null ? prev.getPsi() : null;
  }

  default PsiFile getContainingFile() {
    return ((TreeElement)getNode()).getContainingPsiFile();
  }

  default TextRange getTextRange() {
    return getNode().getTextRange();
  }

  default int getStartOffsetInParent() {
    return ((TreeElement)getNode()).getStartOffsetInParent();
  }

  default int getTextLength() {
    return getNode().getTextLength();
  }

  default int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  default String getText() {
    return getNode().getText();
  }

  /** The leaf at the given offset, relative to this element. */
  default PsiElement findElementAt(int offset) {
    ASTNode node = getNode();
    if (offset < 0 || offset >= node.getTextLength()) return null;
    while (node.getFirstChildNode() != null) {
      ASTNode child = node.getFirstChildNode();
      while (child != null && offset >= child.getTextLength()) {
        offset -= child.getTextLength();
        child = child.getTreeNext();
      }
      if (child == null) return null;
      node = child;
    }
    return node.getPsi();
  }

  default PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references.length > 0 ? references[0] : null;
  }

  default PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  default void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default void acceptChildren(PsiElementVisitor visitor) {
    PsiElement child = getFirstChild();
    while (child != null) {
      PsiElement next = child.getNextSibling();
      child.accept(visitor);
      child = next;
    }
  }

  /**
   * Edits here need no write action and check no writability, unlike the host, which requires PSI
   * changes to run inside a write action.
   */
  default PsiElement add(PsiElement element) throws IncorrectOperationException {
    ASTNode copy = element.getNode().copyElement();
    getNode().addChild(copy);
    return copy.getPsi();
  }

  default PsiElement addAfter(PsiElement element, PsiElement anchor) throws IncorrectOperationException {
    ASTNode copy = element.getNode().copyElement();
    ASTNode before = anchor != null ? anchor.getNode().getTreeNext() : getNode().getFirstChildNode();
    getNode().addChild(copy, before);
    return copy.getPsi();
  }

  default PsiElement replace(PsiElement newElement) throws IncorrectOperationException {
    ASTNode copy = newElement.getNode().copyElement();
    getNode().getTreeParent().replaceChild(getNode(), copy);
    return copy.getPsi();
  }

  default void delete() throws IncorrectOperationException {
    getNode().getTreeParent().removeChild(getNode());
  }

  default boolean isValid() {
    PsiFile file = getContainingFile();
    return file != null && file.isValid();
  }

  default PsiElement getOriginalElement() {
    return this;
  }

  default javax.swing.Icon getIcon(int flags) {
    return null;
  }
}
