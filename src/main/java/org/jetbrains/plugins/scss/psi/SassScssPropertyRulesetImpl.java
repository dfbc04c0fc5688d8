/*
 * Implements a property ruleset, which has no selectors. Its namespace and presentable text come
 * from the property name of its first CssDeclaration child, and its body is its first CssBlock
 * child.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SassScssPropertyRulesetImpl extends CompositePsiElement implements SassScssPropertyRuleset {

  SassScssPropertyRulesetImpl() {
    super(SCSSElementTypes.SCSS_PROPERTY_RULESET);
  }

  @Override
  public CssSelectorList getSelectorList() {
    // Property rulesets carry no selector list, so callers always get null here.
    return null;
  }

  @Override
  public CssBlock getBlock() {
    return PsiTreeUtil.getChildOfType(this, CssBlock.class);
  }

  @NotNull
  @Override
  public String getPresentableText() {
    return getNamespace();
  }

  @NotNull
  @Override
  public String getNamespace() {
    CssDeclaration cssDeclaration = getNamespaceDeclaration();

    // The result is "" when no declaration child exists, so getPresentableText never returns null.
    return cssDeclaration != null ? cssDeclaration.getPropertyName() : "";
  }

  @Nullable
  @Override
  public CssDeclaration getNamespaceDeclaration() {
    return PsiTreeUtil.getChildOfType(this, CssDeclaration.class);
  }
}
