// Plain stand-in for the host's ReferenceProvidersRegistry.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;

public class ReferenceProvidersRegistry {
  public static PsiReference[] getReferencesFromProviders(PsiElement element, PsiReferenceService.Hints hints) {
    return PsiReference.EMPTY_ARRAY;
  }
}
