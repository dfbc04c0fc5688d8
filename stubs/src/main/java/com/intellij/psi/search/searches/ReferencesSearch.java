// Plain stand-in for the host's ReferencesSearch: runs the registered searchers, then looks at each occurrence of the
// element's name for references to it.
package com.intellij.psi.search.searches;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PsiSearchHelper;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.UsageSearchContext;
import com.intellij.util.QueryExecutor;

import java.util.ArrayList;
import java.util.List;

public class ReferencesSearch {
  public static class SearchParameters {
    private final PsiElement myElement;
    private final SearchScope myScope;

    public SearchParameters(PsiElement element, SearchScope scope) {
      myElement = element;
      myScope = scope;
    }

    public PsiElement getElementToSearch() { return myElement; }

    public SearchScope getEffectiveSearchScope() { return myScope; }
  }

  /** The references to the element in the scope, each once. */
  public static List<PsiReference> search(PsiElement element, GlobalSearchScope scope) {
    // The references are gathered eagerly into a list, unlike IntelliJ, whose search returns a
    // lazy Query that is run only when iterated.
    List<PsiReference> result = new ArrayList<>();
    SearchParameters parameters = new SearchParameters(element, scope);
    for (QueryExecutor<PsiReference, SearchParameters> executor :
      standin.Registry.<QueryExecutor<PsiReference, SearchParameters>>instances("com.intellij.referencesSearch")) {
      executor.execute(parameters, reference -> add(result, reference));
    }
    String name = element instanceof PsiFile ? null : element instanceof PsiNamedElement ? ((PsiNamedElement)element).getName() : null;
    if (name != null && !name.isEmpty()) {
      PsiSearchHelper.SERVICE.getInstance(scope.getProject()).processElementsWithWord((occurrence, offsetInElement) -> {
        int offset = occurrence.getTextRange().getStartOffset() + offsetInElement;
        for (PsiReference reference : occurrence.getReferences()) {
          TextRange range = reference.getRangeInElement().shiftRight(occurrence.getTextRange().getStartOffset());
          if (range.getStartOffset() <= offset && offset < range.getEndOffset() && reference.isReferenceTo(element)) add(result, reference);
        }
        return true;
      }, scope, name, UsageSearchContext.IN_CODE, true);
    }
    return result;
  }

  private static boolean add(List<PsiReference> result, PsiReference reference) {
    for (PsiReference known : result) {
      if (known.getElement() == reference.getElement() && known.getRangeInElement().equals(reference.getRangeInElement())) return true;
    }
    result.add(reference);
    return true;
  }
}
