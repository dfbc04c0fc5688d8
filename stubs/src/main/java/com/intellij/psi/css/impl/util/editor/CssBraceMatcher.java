// Plain stand-in for the host's CssBraceMatcher.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.lang.PairedBraceMatcher;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

public abstract class CssBraceMatcher implements PairedBraceMatcher {
  /** A closing brace is typed along with an opening one only where the next token cannot continue the code: end, space, comment, separator or closing brace. */
  public boolean isPairedBracesAllowedBeforeType(IElementType lbraceType, IElementType type) {
    return type == null || CssElementTypes.WHITESPACES.contains(type) || CssElementTypes.COMMENTS.contains(type) ||
           type == CssElementTypes.CSS_SEMICOLON || type == CssElementTypes.CSS_COMMA || type == CssElementTypes.CSS_RPAREN ||
           type == CssElementTypes.CSS_RBRACKET || type == CssElementTypes.CSS_RBRACE;
  }
}
