// Plain stand-in for the host's PsiReferenceRegistrar: the (pattern, provider) pairs the reference contributors register.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;

import java.util.ArrayList;
import java.util.List;

public class PsiReferenceRegistrar {
  final List<ElementPattern> myPatterns = new ArrayList<>();
  final List<PsiReferenceProvider> myProviders = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern pattern, PsiReferenceProvider provider) {
    myPatterns.add(pattern);
    myProviders.add(provider);
  }

  /** References of every provider whose pattern accepts the element. */
  public List<PsiReference> getReferences(PsiElement element) {
    List<PsiReference> result = new ArrayList<>();
    for (int i = 0; i < myPatterns.size(); i++) {
      if (myPatterns.get(i).accepts(element)) {
        // Unlike the host, the provider gets a fresh context, not the one the pattern matched
        // with.
        for (PsiReference reference : myProviders.get(i).getReferencesByElement(element, new com.intellij.util.ProcessingContext())) {
          result.add(reference);
        }
      }
    }
    return result;
  }
}
