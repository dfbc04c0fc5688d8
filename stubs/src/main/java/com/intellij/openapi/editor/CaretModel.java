// Plain stand-in for the host's CaretModel: the caret offset.
package com.intellij.openapi.editor;

public class CaretModel {
  private int myOffset;

  public int getOffset() { return myOffset; }

  public void moveToOffset(int offset) { myOffset = offset; }
}
