/*
 * PSI node for an SCSS while statement, built with the SCSS_WHILE_STATEMENT element type and
 * marked as both a ruleset and a control directive. Sass/SCSS visitors get
 * visitSCSSWhileStatement, and any other visitor falls back to the generic composite visit.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSWhileStatementImpl extends CompositePsiElement implements SassScssRuleset, SassScssControlDirective {

   protected SCSSWhileStatementImpl() {
      super(SCSSElementTypes.SCSS_WHILE_STATEMENT);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSWhileStatement(this);
        } else {
            super.accept(visitor);
        }
    }
}
