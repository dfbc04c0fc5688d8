// Plain stand-in for the host's Document: an editable text.
package com.intellij.openapi.editor;

/**
 * A class here; the host's is an interface.
 */
public class Document {
  private final StringBuilder myText;

  public Document(CharSequence text) {
    myText = new StringBuilder(text);
  }

  public CharSequence getCharsSequence() { return myText; }

  public String getText() { return myText.toString(); }

  public void insertString(int offset, CharSequence text) {
    myText.insert(offset, text);
  }

  public void replaceString(int start, int end, CharSequence text) {
    myText.replace(start, end, text.toString());
  }
}
