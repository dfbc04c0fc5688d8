// Plain stand-in for the host's WhitespacesAndCommentsBinder: decides which hidden tokens at a node's edge it takes.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.List;

public interface WhitespacesAndCommentsBinder {
  /**
   * @param tokens the hidden tokens at the edge, in text order
   * @return the index among them where the node's edge falls: 0 before all of them, tokens.size() after all
   */
  int getEdgePosition(List<IElementType> tokens, boolean atStreamEdge, TokenTextGetter getter);

  interface TokenTextGetter {
    CharSequence get(int i);
  }
}
