/*
 * SCSS inspection that reports variables, @include calls, placeholder selectors inside @extend,
 * and function calls whose names resolve only by name. The first three are handed to
 * CssInspectionsUtil.checkForProperlyResolving with a message built from the element's name.
 * Functions are checked in visitElement by walking their references: any resolving reference of
 * another kind clears them, and SCSS function references decide the report from their candidates'
 * validity.
 */
package org.jetbrains.plugins.scss.inspections;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.inspections.CssInspectionsUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.scss.psi.SASSSCSSElementVisitor;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelectorImpl;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;
import org.jetbrains.plugins.scss.references.SassScssFunctionReference;

public class SassScssResolvedByNameOnlyInspection extends SassScssBaseInspection {
  @NotNull
  @Override
  public String getDisplayName() {
    return SASSBundle.message("inspections.resolved.without.imports.name");
  }

  @NotNull
  @Override
  public PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder, final boolean isOnTheFly, @NotNull LocalInspectionToolSession session) {
    SASSSCSSElementVisitor visitor = new SASSSCSSElementVisitor() {

      @Override
      public void visitSassScssVariable(SassScssVariableImpl variable) {
        CssInspectionsUtil
          .checkForProperlyResolving(variable, holder, SASSBundle.message("inspections.resolved.without.imports.message", variable.getName()));
      }

      @Override
      public void visitInclude(SassScssInclude include) {
        PsiElement nameIdentifier = include.getNameIdentifier();
        // The problem is anchored on the include's name identifier when one exists, otherwise on
        // the whole include.
        CssInspectionsUtil
          .checkForProperlyResolving(include, nameIdentifier != null ? nameIdentifier : include, holder,
                                     SASSBundle.message("inspections.resolved.without.imports.message", include.getName()));
      }

      @Override
      public void visitPlaceholderSelector(SassScssPlaceholderSelectorImpl selector) {
        // Placeholders outside an @extend statement are skipped.
        if (selector.isInsideExtendStatement()) {
          CssInspectionsUtil.checkForProperlyResolving(selector, holder,
                                                       SASSBundle.message("inspections.resolved.without.imports.message", selector.getName()));
        }
      }

      @Override
      public void visitElement(PsiElement element) {
        // Elements from other files are neither checked nor passed to the base visitor.
        if (!(element.getContainingFile() instanceof SASSSCSSFile)) {
          return;
        }
        if (element instanceof CssFunction) {
          PsiElement nameIdentifier = ((CssFunction)element).getNameIdentifier();
          // Reported when at least one SCSS function reference found candidates, and none of them
          // was a proper resolve.
          boolean resolvedByNameOnly = false;
          for (PsiReference ref : element.getReferences()) {
            if (ref instanceof SassScssFunctionReference) {
              ResolveResult[] resolveResults = ((SassScssFunctionReference)ref).multiResolve(false);
              // Any candidates set the flag, and any valid result among them clears it; e.g.
              // results [invalid, valid] give true, then false, so nothing is reported. A later
              // function reference with candidates can set it again.
              resolvedByNameOnly = resolvedByNameOnly || resolveResults.length > 0;
              for (ResolveResult resolveResult: resolveResults) {
                if (resolveResult.isValidResult()) {
                  resolvedByNameOnly = false;
                }
              }

            }
            else if (ref instanceof PsiPolyVariantReference) {
              ResolveResult[] results = ((PsiPolyVariantReference)ref).multiResolve(false);
              if (results.length > 0) {
                // Another poly-variant reference with any result counts as resolved: the method
                // returns at once, without reporting and without calling the base visitElement.
                return;
              }
            }
            else {
              PsiElement resolve = ref.resolve();
              if (resolve != null) {
                // A plain reference that resolves ends the check the same way.
                return;
              }
            }
          }
          // Reached only when no other kind of reference resolved; a function with no references
          // leaves the flag false and is not reported.
          if (resolvedByNameOnly) {
            holder.registerProblem(nameIdentifier != null ? nameIdentifier : element,
                                   SASSBundle.message("inspections.resolved.without.imports.message",
                                                      ((CssFunction)element).getName()));
          }
        }
        // Non-function elements in SCSS files, and functions that did not return early, continue
        // to the base visitor.
        super.visitElement(element);
      }
    };

    return visitor;
  }
}
