// Plain stand-in for the host's EditorModificationUtil. The stand-in editor has one caret and no overwrite mode.
package com.intellij.openapi.editor;

public class EditorModificationUtil {
  /** Inserts the text at the caret and puts the caret caretShift characters after the insertion's start. */
  public static void typeInStringAtCaretHonorMultipleCarets(Editor editor, String text, boolean toProcessOverwriteMode, int caretShift) {
    int offset = editor.getCaretModel().getOffset();
    editor.getDocument().insertString(offset, text);
    editor.getCaretModel().moveToOffset(offset + caretShift);
  }
}
