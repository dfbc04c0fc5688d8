// Plain stand-in for the host's CssAtRuleImpl: an at-rule, named by its at-keyword.
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.tree.IElementType;

public class CssAtRuleImpl extends CssElementImpl implements CssAtRule {
  private final AtRuleType myType;

  public CssAtRuleImpl(AtRuleType type, IElementType elementType) {
    super(elementType);
    myType = type;
  }

  public AtRuleType getType() {
    return myType;
  }

  public String getName() {
    ASTNode first = getFirstChildNode();
    while (first != null && first.getFirstChildNode() != null) first = first.getFirstChildNode();
    return first != null ? first.getText() : "";
  }

  static class Import extends CssAtRuleImpl implements CssImport {
    Import() { super(AtRuleType.NONAME, CssElementTypes.CSS_IMPORT); }
  }
}
