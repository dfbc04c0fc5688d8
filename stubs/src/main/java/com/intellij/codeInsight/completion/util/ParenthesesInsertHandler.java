// Plain stand-in for the host's ParenthesesInsertHandler: adds "()" after the item, the caret inside when it takes parameters; past an existing "(".
package com.intellij.codeInsight.completion.util;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;

public class ParenthesesInsertHandler<T extends LookupElement> implements InsertHandler<T> {
  public static final ParenthesesInsertHandler<LookupElement> WITH_PARAMETERS = new ParenthesesInsertHandler<>(true);
  public static final ParenthesesInsertHandler<LookupElement> NO_PARAMETERS = new ParenthesesInsertHandler<>(false);

  private final boolean myWithParameters;

  private ParenthesesInsertHandler(boolean withParameters) {
    myWithParameters = withParameters;
  }

  public void handleInsert(InsertionContext context, T item) {
    int tail = context.getTailOffset();
    CharSequence text = context.getDocument().getCharsSequence();
    if (tail < text.length() && text.charAt(tail) == '(') {
      context.getEditor().getCaretModel().moveToOffset(tail + 1);
      return;
    }
    context.getDocument().insertString(tail, "()");
    context.getEditor().getCaretModel().moveToOffset(myWithParameters ? tail + 1 : tail + 2);
  }
}
