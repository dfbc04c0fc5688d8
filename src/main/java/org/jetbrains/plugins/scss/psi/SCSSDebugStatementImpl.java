/*
 * PSI node for the SCSS debug statement; accept() sends SCSS visitors to visitSCSSDebugStatement
 * and gives any other visitor the CompositePsiElement behaviour.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSDebugStatementImpl extends CompositePsiElement implements SassScssStatement
{
  protected SCSSDebugStatementImpl()
  {
    super(SCSSElementTypes.SCSS_DEBUG_STATEMENT);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor)
  {
    if (visitor instanceof SASSSCSSElementVisitor)
    {
      ((SASSSCSSElementVisitor) visitor).visitSCSSDebugStatement(this);
    }
    else
    {
      super.accept(visitor);
    }
  }
}
