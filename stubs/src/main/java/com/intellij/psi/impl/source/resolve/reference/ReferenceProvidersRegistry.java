// Plain stand-in for the host's ReferenceProvidersRegistry: asks the contributors registered in plugin.xml.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.PsiReferenceService;

/**
 * Asks every registered contributor once, on the first call, and ignores hints, which the platform
 * uses to skip providers that don't accept them.
 */
public class ReferenceProvidersRegistry {
  private static PsiReferenceRegistrar ourRegistrar;

  public static synchronized PsiReference[] getReferencesFromProviders(PsiElement element, PsiReferenceService.Hints hints) {
    if (ourRegistrar == null) {
      ourRegistrar = new PsiReferenceRegistrar();
      for (PsiReferenceContributor contributor : standin.Registry.<PsiReferenceContributor>instances("com.intellij.psi.referenceContributor")) {
        contributor.registerReferenceProviders(ourRegistrar);
      }
    }
    return ourRegistrar.getReferences(element).toArray(PsiReference.EMPTY_ARRAY);
  }
}
