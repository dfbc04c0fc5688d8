// Plain stand-in for the host's PreprocessorTokenTypeProvider: a preprocessor's token types for the media query keywords.
package com.intellij.psi.css.impl.parsing;

import com.intellij.psi.tree.IElementType;

public interface PreprocessorTokenTypeProvider {
  IElementType getAndKeyword();

  IElementType getNotKeyword();

  IElementType getOnlyKeyword();
}
