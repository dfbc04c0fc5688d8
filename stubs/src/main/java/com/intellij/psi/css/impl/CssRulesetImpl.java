// Plain stand-in for the host's CssRulesetImpl.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * Finds its selector list and block among its children and is shown by its selectors' text.
 */
public class CssRulesetImpl extends CssElementImpl implements CssRuleset {
  public CssRulesetImpl() {
    super(CssElementTypes.CSS_RULESET);
  }

  public CssSelectorList getSelectorList() {
    return PsiTreeUtil.getChildOfType(this, CssSelectorList.class);
  }

  public CssBlock getBlock() {
    return PsiTreeUtil.getChildOfType(this, CssBlock.class);
  }

  public String getPresentableText() {
    CssSelectorList selectors = getSelectorList();
    return selectors != null ? selectors.getText() : "";
  }
}
