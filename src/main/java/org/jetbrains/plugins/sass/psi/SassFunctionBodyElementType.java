/*
 * Lazily parsed element type for Sass function bodies; it wraps raw text in the body node class
 * shared with SCSS and inherits the indentation-based reparse check.
 */
package org.jetbrains.plugins.sass.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;

public class SassFunctionBodyElementType extends SassReparsebleElementType {
  public SassFunctionBodyElementType(String debugName) {
    super(debugName);
  }

  @Nullable
  @Override
  public ASTNode createNode(CharSequence text) {
    return new SassScssFunctionBodyImpl(this, text);
  }


}
