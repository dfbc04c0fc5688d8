// Plain stand-in for the host's CssInspectionsUtil: reports an element whose references find targets, none of them valid
// (found by name only).
package com.intellij.psi.css.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;

public class CssInspectionsUtil {
  public static void checkForProperlyResolving(PsiElement element, ProblemsHolder holder, String message) {
    checkForProperlyResolving(element, element, holder, message);
  }

  public static void checkForProperlyResolving(PsiElement element, PsiElement highlighted, ProblemsHolder holder, String message) {
    for (PsiReference reference : element.getReferences()) {
      if (!(reference instanceof PsiPolyVariantReference)) continue;
      ResolveResult[] results = ((PsiPolyVariantReference)reference).multiResolve(false);
      boolean valid = false;
      for (ResolveResult result : results) valid |= result.isValidResult();
      if (results.length > 0 && !valid) {
        holder.registerProblem(highlighted, message);
        return;
      }
    }
  }
}
