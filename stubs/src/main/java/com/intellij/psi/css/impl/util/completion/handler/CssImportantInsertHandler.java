// Plain stand-in for the host's CssImportantInsertHandler: a "!" keyword gets its "!" when the text before it lacks one.
package com.intellij.psi.css.impl.util.completion.handler;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;

public class CssImportantInsertHandler implements InsertHandler<LookupElement> {
  public void handleInsert(InsertionContext context, LookupElement item) {
    int start = context.getStartOffset();
    if (start > 0 && context.getDocument().getCharsSequence().charAt(start - 1) == '!') return;
    context.getDocument().insertString(start, "!");
    context.getEditor().getCaretModel().moveToOffset(context.getTailOffset() + 1);
  }
}
