// Plain stand-in for the host's AddSpaceInsertHandler: a space after the item, the caret after it.
package com.intellij.psi.css.impl.util.completion.handler;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;

public class AddSpaceInsertHandler implements InsertHandler<LookupElement> {
  public void handleInsert(InsertionContext context, LookupElement item) {
    context.getDocument().insertString(context.getTailOffset(), " ");
    context.getEditor().getCaretModel().moveToOffset(context.getTailOffset() + 1);
  }
}
