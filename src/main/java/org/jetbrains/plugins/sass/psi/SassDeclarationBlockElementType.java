/*
 * Lazily parsed element type for Sass declaration blocks; it builds the block's AST node from raw
 * text and inherits the indentation-based reparse check.
 */
package org.jetbrains.plugins.sass.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.impl.SASSDeclarationBlockImpl;

public class SassDeclarationBlockElementType extends SassReparsebleElementType {

  public SassDeclarationBlockElementType(String debugName) {
    super(debugName);
  }

  @Nullable
  @Override
  public ASTNode createNode(CharSequence text) {
    return new SASSDeclarationBlockImpl(this, text);
  }
}
