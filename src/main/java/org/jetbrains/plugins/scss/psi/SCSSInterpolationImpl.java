/*
 * PSI node for an SCSS interpolation, created with the SCSS_INTERPOLATION element type. Sass/SCSS
 * visitors are routed to visitSCSSInterpolation, while any other visitor gets the default
 * composite-element visit.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SCSSInterpolationImpl extends CompositePsiElement implements SassScssElement {

   protected SCSSInterpolationImpl() {
      super(SCSSElementTypes.SCSS_INTERPOLATION);
   }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitSCSSInterpolation(this);
        } else {
            super.accept(visitor);
        }
    }
}
