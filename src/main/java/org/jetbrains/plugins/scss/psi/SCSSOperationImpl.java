/*
 * PSI node for an SCSS operation, created with the SCSS_OPERATION element type. A Sass/SCSS
 * visitor is dispatched to visitSCSSOperation, and every other visitor falls through to the
 * inherited composite visit.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSOperationImpl extends CompositePsiElement implements SassScssElement {

   protected SCSSOperationImpl() {
      super(SCSSElementTypes.SCSS_OPERATION);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSOperation(this);
        } else {
            super.accept(visitor);
        }
    }
}
