/*
 * PSI node for the SCSS each statement, typed both as a ruleset and a control directive; accept()
 * routes SCSS visitors to visitSCSSEachStatement and all others to the CompositePsiElement
 * default.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

/**
 * @noinspection ALL
 */
public class SCSSEachStatementImpl extends CompositePsiElement implements SassScssRuleset, SassScssControlDirective
{
  protected SCSSEachStatementImpl()
  {
    super(SCSSElementTypes.SCSS_EACH_STATEMENT);
  }


  @Override
  public void accept(@NotNull PsiElementVisitor visitor)
  {
    if (visitor instanceof SASSSCSSElementVisitor)
    {
      ((SASSSCSSElementVisitor) visitor).visitSCSSEachStatement(this);
    }
    else
    {
      super.accept(visitor);
    }
  }
}
