/*
 * Inspection that flags placeholder selectors named in @extend statements when their single
 * reference resolves to nothing, highlighting the selector's name identifier.
 */
package org.jetbrains.plugins.scss.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.scss.psi.SASSSCSSElementVisitor;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelectorImpl;

public class SassScssUnresolvedPlaceholderSelectorInspection extends SassScssBaseInspection {

  @NotNull
  @Override
  public String getDisplayName() {
    return SASSBundle.message("inspections.unresolved.placeholder.selector.name");
  }

  @NotNull
  @Override
  public PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder, final boolean isOnTheFly) {
    SASSSCSSElementVisitor visitor = new SASSSCSSElementVisitor() {
      @Override
      public void visitPlaceholderSelector(SassScssPlaceholderSelectorImpl selector) {
        PsiReference[] references = selector.getReferences();
        PsiElement ident = selector.getNameIdentifier();
        // All of these must hold before resolving: inside @extend, a name identifier, a non-empty
        // name, and exactly one reference that is poly-variant; otherwise the selector is skipped
        // without a report.
        if (selector.isInsideExtendStatement() && ident != null && !selector.getName().isEmpty() &&
            references.length == 1 && references[0] instanceof PsiPolyVariantReference) {
          // multiResolve is called with incompleteCode set to true, and any result it returns
          // suppresses the report.
          if (((PsiPolyVariantReference)references[0]).multiResolve(true).length > 0) return;
          holder.registerProblem(ident, SASSBundle.message("inspections.unresolved.placeholder.selector", selector.getName()));
        }
      }
    };

    return visitor;
  }
}
