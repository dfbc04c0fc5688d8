/*
 * PSI node for an SCSS at-root rule, handled as a CSS at-rule with the NONAME rule type. Its
 * presentation label is "at-root" followed by the text of the rule's query, or of its selector
 * list when there is no query.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.css.impl.AtRulePresentation;
import com.intellij.psi.css.impl.CssAtRuleImpl;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.CssUtil;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SassScssAtRootImpl extends CssAtRuleImpl {

  public SassScssAtRootImpl() {
    super(AtRuleType.NONAME, SCSSElementTypes.SCSS_AT_ROOT);
  }


  public ItemPresentation getPresentation() {
    // trim() removes the trailing space when the appended token text is empty, so "at-root "
    // becomes just "at-root".
    return new AtRulePresentation(this, ("at-root " + CssUtil.getTokenText(getQueryElement())).trim());
  }

  @Nullable
  private PsiElement getQueryElement() {
    // A dedicated at-root query takes priority over a selector list. The method returns null when
    // the rule has neither.
    ASTNode query = findChildByType(SCSSElementTypes.SCSS_AT_ROOT_QUERY);
    if (query != null) {
      return query.getPsi();
    }

    ASTNode selectorList = findChildByType(CssElementTypes.CSS_SELECTOR_LIST);
    return selectorList != null ? selectorList.getPsi() : null;
  }
}
