// Plain stand-in for the host's PsiElementResolveResult.
package com.intellij.psi;

import java.util.Arrays;
import java.util.Collection;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement myElement;
  private final boolean myValid;

  public PsiElementResolveResult(PsiElement element) {
    this(element, true);
  }

  public PsiElementResolveResult(PsiElement element, boolean validResult) {
    myElement = element;
    myValid = validResult;
  }

  public PsiElement getElement() { return myElement; }

  public boolean isValidResult() { return myValid; }

  public static ResolveResult[] createResults(Collection<? extends PsiElement> elements) {
    return elements.stream().map(PsiElementResolveResult::new).toArray(ResolveResult[]::new);
  }

  public static ResolveResult[] createResults(PsiElement... elements) {
    return createResults(Arrays.asList(elements));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiElementResolveResult && ((PsiElementResolveResult)o).myElement.equals(myElement) &&
           ((PsiElementResolveResult)o).myValid == myValid;
  }

  @Override
  public int hashCode() { return myElement.hashCode(); }
}
