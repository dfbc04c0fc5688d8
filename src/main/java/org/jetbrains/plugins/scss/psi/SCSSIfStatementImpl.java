/*
 * PSI node for an SCSS if statement, built with the SCSS_IF_STATEMENT element type and marked as
 * both a ruleset and a control directive. Sass/SCSS visitors receive visitSCSSIfStatement, and
 * other visitors take the generic composite path.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSIfStatementImpl extends CompositePsiElement implements SassScssRuleset, SassScssControlDirective {

   protected SCSSIfStatementImpl() {
      super(SCSSElementTypes.SCSS_IF_STATEMENT);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSIfStatement(this);
        } else {
            super.accept(visitor);
        }
    }
}
