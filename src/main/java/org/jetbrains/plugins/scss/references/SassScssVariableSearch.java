/*
 * Adds reference search for SCSS and Sass variables by scanning occurrences of the variable's name
 * as a word within the effective search scope. The name is read in a read action; an empty name or
 * a searched element of another type ends the search at once. Each variable found at an occurrence
 * reports its references to the caller's processor. Occurrences that name a declaration report
 * their single reference without a target check, while other occurrences report only a
 * SassScssVariableReference that points to the searched element.
 */
package org.jetbrains.plugins.scss.references;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.PsiSearchHelper;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.TextOccurenceProcessor;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.util.Processor;
import com.intellij.util.QueryExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;

public class SassScssVariableSearch implements QueryExecutor<PsiReference, ReferencesSearch.SearchParameters> {
    @Override
    public boolean execute(@NotNull final ReferencesSearch.SearchParameters params,
                           @NotNull final Processor<PsiReference> psiReferenceProcessor) {
        final PsiElement elementToSearch = params.getElementToSearch();
        // Returning true lets the search continue for element types this executor does not handle.
        if (!(elementToSearch instanceof SassScssVariableImpl)) {
            return true;
        }
        // Reading the name touches PSI, which needs read access because this executor may run
        // outside a read action.
        final String name = ApplicationManager.getApplication().runReadAction(new Computable<String>() {
            @Override
            public String compute() {
                return ((SassScssVariableImpl) elementToSearch).getName();
            }
        });

        // An empty name has no word to search for.
        if (StringUtil.isEmpty(name)) {
            return true;
        }

        final SearchScope searchScope = params.getEffectiveSearchScope();

        final TextOccurenceProcessor processor = new TextOccurenceProcessor() {
            @Override
            public boolean execute(PsiElement element, int offsetInElement) {
                if (!(element instanceof SassScssVariableImpl)) {
                    return true;
                }
                SassScssVariableImpl variable = (SassScssVariableImpl) element;
                // A declaration-name variable reports its reference whenever it has exactly one,
                // without calling isReferenceTo.
                if (variable.getParent() instanceof SassScssVariableDeclaration) {
                    final PsiReference[] references = variable.getReferences();
                    if (references.length == 1) {
                        if (!psiReferenceProcessor.process(references[0])) {
                            // A false result from the caller's processor stops the word scan, and
                            // that false is returned from execute.
                            return false;
                        }
                    }
                } else {
                    final PsiReference[] refs = variable.getReferences();
                    // Only a single reference of this class is checked; variables with no
                    // references or several references are ignored.
                    if (refs.length == 1 && refs[0] instanceof SassScssVariableReference) {
                        if (refs[0].isReferenceTo(elementToSearch)) {
                            if (!psiReferenceProcessor.process(refs[0])) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
        };
        // The final true makes word matching case-sensitive, and the scan's result tells the
        // caller whether to keep searching.
        return PsiSearchHelper.SERVICE.getInstance(elementToSearch.getProject()).processElementsWithWord(processor, searchScope, name, (short)255, true);
    }
}
