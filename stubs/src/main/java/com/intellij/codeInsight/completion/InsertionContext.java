// Plain stand-in for the host's InsertionContext: where a chosen completion item was put.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

public class InsertionContext {
  private final Editor myEditor;
  private final int myStartOffset;
  private final int myTailOffset;

  /** The item's text stands in the editor's document at [startOffset, tailOffset). */
  public InsertionContext(Editor editor, int startOffset, int tailOffset) {
    myEditor = editor;
    myStartOffset = startOffset;
    myTailOffset = tailOffset;
  }

  public Editor getEditor() { return myEditor; }

  public Document getDocument() { return myEditor.getDocument(); }

  public int getStartOffset() { return myStartOffset; }

  public int getTailOffset() { return myTailOffset; }
}
