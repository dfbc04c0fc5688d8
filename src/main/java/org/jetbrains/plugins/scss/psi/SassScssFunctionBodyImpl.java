package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import com.intellij.psi.tree.IElementType;

/**
 * The body of a @function, parsed when first needed.
 */
public class SassScssFunctionBodyImpl extends LazyParseablePsiElement implements SassScssBlock {
  /**
   * The text stays unparsed until the body's children are first asked for.
   */
  public SassScssFunctionBodyImpl(IElementType type, CharSequence text) {
    super(type, text);
  }
}
