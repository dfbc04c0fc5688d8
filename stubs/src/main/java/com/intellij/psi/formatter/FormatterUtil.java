// Plain stand-in for the host's FormatterUtil.
package com.intellij.psi.formatter;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiWhiteSpace;

public class FormatterUtil {
  /** The nearest leaf before the node, in text order across parents, that is not white space; null at the start. */
  public static ASTNode getPreviousNonWhitespaceLeaf(ASTNode node) {
    ASTNode current = node;
    while (true) {
      while (current != null && current.getTreePrev() == null) current = current.getTreeParent();
      if (current == null) return null;
      current = current.getTreePrev();
      while (current.getLastChildNode() != null) current = current.getLastChildNode();
      if (current.getTextLength() > 0 && !(current.getPsi() instanceof PsiWhiteSpace) && current.getFirstChildNode() == null) return current;
    }
  }
}
