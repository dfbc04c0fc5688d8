// Plain stand-in for the host's ILazyParseableElementType: a node whose children are parsed on first access.
package com.intellij.psi.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;

public class ILazyParseableElementType extends IElementType {
  public ILazyParseableElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public ASTNode createNode(CharSequence text) {
    return null;
  }

  /** Parses the chameleon's text with the given language, taking this type as the root. */
  public ASTNode parseContents(ASTNode chameleon, Language language) {
    return standin.Parsing.parseLazy(this, chameleon.getChars(), language);
  }
}
