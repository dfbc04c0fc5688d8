// Plain stand-in for the host's FormatterUtil.
package com.intellij.psi.formatter;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.util.PsiTreeUtil;

public class FormatterUtil {
  /** The nearest leaf before the node that is neither white space nor empty, or null. */
  public static ASTNode getPreviousNonWhitespaceLeaf(ASTNode node) {
    PsiElement leaf = PsiTreeUtil.prevLeaf(node.getPsi());
    while (leaf instanceof PsiWhiteSpace || leaf != null && leaf.getTextLength() == 0) leaf = PsiTreeUtil.prevLeaf(leaf);
    return leaf != null ? leaf.getNode() : null;
  }
}
