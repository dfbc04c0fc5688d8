// Plain stand-in for the host's CssReferenceProvider. The host's plain-CSS references (urls, classes,
// ids) are not part of the stand-in, so it gives none.
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.css.CssString;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.util.ProcessingContext;

public class CssReferenceProvider extends PsiReferenceProvider {
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    return PsiReference.EMPTY_ARRAY;
  }

  /** A string that names something, rather than one inside a url(). */
  public static boolean isApplicableCssString(CssString string) {
    return !(string.getParent() instanceof com.intellij.psi.css.CssUri);
  }

  public abstract static class CssReferenceFilter implements ElementFilter {
    public boolean isClassAcceptable(Class hintClass) {
      return true;
    }
  }
}
