// Plain stand-in for the host's TreeUtil.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;

public class TreeUtil {
  public static ASTNode findLastLeaf(ASTNode node) {
    ASTNode last = node;
    while (last.getLastChildNode() != null) last = last.getLastChildNode();
    // This only follows last children, so an empty composite last child is returned as is;
    // IntelliJ instead backs up to an earlier sibling's last leaf.
    return last == node && node instanceof CompositeElement ? null : last;
  }
}
