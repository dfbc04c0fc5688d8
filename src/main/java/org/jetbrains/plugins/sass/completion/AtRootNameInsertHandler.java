package org.jetbrains.plugins.sass.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Document;

/**
 * After an @at-root query name ("with"/"without") the parser expects a colon: adds it unless it is
 * already there, and puts the caret after it.
 */
public class AtRootNameInsertHandler implements InsertHandler<LookupElement> {
  @Override
  public void handleInsert(InsertionContext context, LookupElement item) {
    final Document document = context.getDocument();
    final int tailOffset = context.getTailOffset();
    final CharSequence text = document.getCharsSequence();
    // The bounds check comes first. At the end of the document there is no character to read, so
    // the colon is inserted.
    if (tailOffset >= text.length() || text.charAt(tailOffset) != ':') {
      document.insertString(tailOffset, ":");
    }
    // In both cases the colon sits at tailOffset, so the caret lands just after it.
    context.getEditor().getCaretModel().moveToOffset(tailOffset + 1);
  }
}
