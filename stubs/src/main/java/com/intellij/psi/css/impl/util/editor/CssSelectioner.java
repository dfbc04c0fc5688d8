// Plain stand-in for the host's CssSelectioner.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.util.PsiTreeUtil;

public class CssSelectioner {
  /** The statement with the semicolon that follows it, or null when no semicolon follows. */
  public static TextRange getStatementWithSemicolonRange(PsiElement statement) {
    PsiElement next = PsiTreeUtil.nextVisibleLeaf(statement);
    if (next == null || next.getNode().getElementType() != CssElementTypes.CSS_SEMICOLON) return null;
    return TextRange.create(statement.getTextRange().getStartOffset(), next.getTextRange().getEndOffset());
  }
}
