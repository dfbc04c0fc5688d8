// Plain stand-in for the host's ExtendWordSelectionHandlerBase: the host asks it, for each element from the caret's leaf up, for ranges to widen the selection to.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class ExtendWordSelectionHandlerBase {
  public abstract boolean canSelect(PsiElement e);

  public abstract List<TextRange> select(PsiElement e, CharSequence editorText, int cursorOffset, Editor editor);

  /** The least length of the first, word-sized selection in the leaf e; 0 puts no bound. */
  public int getMinimalTextRangeLength(PsiElement e, CharSequence editorText, int cursorOffset) {
    return 0;
  }
}
