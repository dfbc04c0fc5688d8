// Plain stand-in for the host's ChildAttributes: the indent a new child of a block would get.
package com.intellij.formatting;

public class ChildAttributes {
  public static final ChildAttributes DELEGATE_TO_PREV_CHILD = new ChildAttributes(null, null);

  public final Indent indent;
  public final Alignment alignment;

  public ChildAttributes(Indent indent, Alignment alignment) {
    this.indent = indent;
    this.alignment = alignment;
  }
}
