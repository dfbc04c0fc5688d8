/*
 * PSI node for an SCSS for statement, built with the SCSS_FOR_STATEMENT element type and marked as
 * both a ruleset and a control directive. Sass/SCSS visitors get the dedicated
 * visitSCSSForStatement callback, and any other visitor falls back to the generic composite visit.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSForStatementImpl extends CompositePsiElement implements SassScssRuleset, SassScssControlDirective {

   protected SCSSForStatementImpl() {
      super(SCSSElementTypes.SCSS_FOR_STATEMENT);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSForStatement(this);
        } else {
            super.accept(visitor);
        }
    }
}
