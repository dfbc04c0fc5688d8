// Plain stand-in for the host's Indent: a block's indent relative to its parent block.
package com.intellij.formatting;

public class Indent {
  private static final Indent NONE = new Indent(0);
  private static final Indent NORMAL = new Indent(1);
  private static final Indent CONTINUATION = new Indent(2);

  private final int myUnits;

  private Indent(int units) {
    myUnits = units;
  }

  public static Indent getNoneIndent() {
    return NONE;
  }

  public static Indent getNormalIndent() {
    return NORMAL;
  }

  /** Indents are always counted from the parent block here, so the flag changes nothing. */
  public static Indent getNormalIndent(boolean relativeToDirectParent) {
    return NORMAL;
  }

  public static Indent getContinuationIndent() {
    return CONTINUATION;
  }

  public int getSpaces(int indentSize) {
    return myUnits * indentSize;
  }
}
