// Plain stand-in for the host's Block: one node of the formatter's block tree.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;

import java.util.List;

public interface Block {
  TextRange getTextRange();

  /** Empty for a leaf, whose text the formatter never changes. */
  List<Block> getSubBlocks();

  /** The white space wanted between two neighbouring sub-blocks, or null to keep it as it is. */
  Spacing getSpacing(Block child1, Block child2);

  /** Relative to the parent block. */
  Indent getIndent();
}
