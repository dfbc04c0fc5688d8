/*
 * PSI node for an SCSS warn statement, typed SCSS_WARN_STATEMENT and treated as a plain statement.
 * Sass/SCSS visitors are sent to visitSCSSWarnStatement, and other visitors use the generic
 * composite visit.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSWarnStatementImpl extends CompositePsiElement implements SassScssStatement {

   protected SCSSWarnStatementImpl() {
      super(SCSSElementTypes.SCSS_WARN_STATEMENT);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSWarnStatement(this);
        } else {
            super.accept(visitor);
        }
    }
}
