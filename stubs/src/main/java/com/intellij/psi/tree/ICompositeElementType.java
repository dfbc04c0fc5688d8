// Plain stand-in for the host's composite-type interface: a type that creates its own nodes.
package com.intellij.psi.tree;

import com.intellij.lang.ASTNode;

public interface ICompositeElementType {
  ASTNode createCompositeNode();
}
