/*
 * PSI node for the SCSS extend statement; accept() routes SCSS visitors to
 * visitSCSSExtendStatement and passes any other visitor to CompositePsiElement's default handling.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

/**
 * @noinspection ALL
 */
public class SCSSExtendStatementImpl extends CompositePsiElement implements SassScssStatement
{
  protected SCSSExtendStatementImpl()
  {
    super(SCSSElementTypes.SCSS_EXTEND_STATEMENT);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor)
  {
    if (visitor instanceof SASSSCSSElementVisitor)
    {
      ((SASSSCSSElementVisitor) visitor).visitSCSSExtendStatement(this);
    }
    else
    {
      super.accept(visitor);
    }
  }
}
