/*
 * Tree element factory for SASS that reuses the CSS factory. It creates no lazily parsed elements
 * and also treats SASS comment tokens as comments.
 */
package org.jetbrains.plugins.sass.psi.impl;

import com.intellij.psi.css.impl.CssTreeElementFactory;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

import org.jetbrains.plugins.sass.psi.SASSTokenTypes;

public class SASSTreeElementFactory extends CssTreeElementFactory {
  // no lazy parseable elements are created for SASS
  public LazyParseableElement createLazy(ILazyParseableElementType type, CharSequence text) {
    return null;
  }

  protected boolean isComment(IElementType type) {
    // A type counts as a comment if CSS does, or if it is in SASSTokenTypes.COMMENTS.
    return super.isComment(type) || SASSTokenTypes.COMMENTS.contains(type);
  }
}
