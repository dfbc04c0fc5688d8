/*
 * Resolves and completes SCSS and Sass variable usages through a stub index of variable
 * declarations. multiResolve returns the enclosing declaration when the variable is that
 * declaration's name. Otherwise it filters the index matches for visibility, drops the enclosing
 * declaration and the arguments of the enclosing include, and prefers matches from imported files.
 * getVariants applies the same filters to every indexed name to build lookup items. Both rely on
 * getParentVariableDeclaration, which maps a completion copy back to the original element so that
 * identity checks against index results can succeed.
 */
package org.jetbrains.plugins.scss.references;

import com.google.common.collect.Lists;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;
import org.jetbrains.plugins.scss.psi.stubs.ScssVariablesIndex;

public class SassScssVariableReference extends PsiPolyVariantReferenceBase<SassScssVariableImpl> {
    public SassScssVariableReference(SassScssVariableImpl variable) {
        super(variable);
    }

    @Override
    @NotNull
    public ResolveResult[] multiResolve(boolean incompleteCode) {
        final String variableName = myElement.getName();
        final SassScssVariableDeclaration originalParentDeclaration = getParentVariableDeclaration();
        // When this variable is the name part of a declaration, it resolves straight to that
        // declaration as a valid result, without an index lookup.
        if (originalParentDeclaration != null && myElement.getParent() instanceof SassScssVariableDeclaration) {
            return new ResolveResult[]{
                    new PsiElementResolveResult(originalParentDeclaration, true)
            };
        }

        // The imported files are computed once and then used to mark each match as valid or
        // resolved by name only.
        final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile(), myElement, false);
        final Collection<SassScssVariableDeclaration> declarations = ScssVariablesIndex.find(variableName,
                myElement.getProject(),
                SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement));
        Collection<ResolveResult> result = Lists.newLinkedList();
        final Collection<ResolveResult> resultResolvedByNameOnly = Lists.newLinkedList();
        // Declarations inside the same include as this usage are mixin arguments and are skipped
        // below.
        SassScssInclude parentInclude = PsiTreeUtil.getParentOfType(myElement, SassScssInclude.class);
        for (SassScssVariableDeclaration declaration : declarations) {
            // For example, in "$a: $a + 1" the right-hand $a sits inside the declaration of $a, so
            // skipping originalParentDeclaration stops it from resolving to itself.
            if (originalParentDeclaration == declaration || (parentInclude != null && PsiTreeUtil.getParentOfType(declaration, SassScssInclude.class) == parentInclude)) {
                //filtering mixin arguments
                continue;
            }
            // Visibility is decided by isVisibleDeclaration relative to this usage; declarations
            // that fail it are left out of both lists.
            if (declaration != null && SASSSCSSLangUtil.isVisibleDeclaration(declaration, myElement)) {
                final boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());
                PsiElementResolveResult resolveResult = new PsiElementResolveResult(declaration, validResult);
                if (validResult) {
                    result.add(resolveResult);
                } else {
                    resultResolvedByNameOnly.add(resolveResult);
                }
            }
        }

        // If nothing valid was found, matches by name only are returned. If several are valid and
        // the code is complete, filterOverridedResults may narrow them to one; when it returns
        // null, all valid matches are kept.
        if (result.isEmpty()) {
            result = resultResolvedByNameOnly;
        } else if (!incompleteCode && result.size() > 1) {
            ResolveResult singleResult = SASSSCSSLangUtil.filterOverridedResults(result, myElement);
            if (singleResult != null) {
                return new ResolveResult[]{
                        singleResult
                };
            }
        }
        return result.toArray(new ResolveResult[result.size()]);
    }

    @Override
    @NotNull
    public Object[] getVariants() {
        final Collection<LookupElement> result = Lists.newLinkedList();
        final SassScssVariableDeclaration originalParentDeclaration = getParentVariableDeclaration();


        final Project project = myElement.getProject();
        final Collection<String> allNames = ScssVariablesIndex.findAllNames(project);
        // getOriginalFile is used so that the import graph is taken from the real file rather than
        // the completion copy.
        final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile().getOriginalFile(), myElement, false);
        final PsiElement parent = myElement.getParent();
        SassScssInclude parentInclude = PsiTreeUtil.getParentOfType(myElement, SassScssInclude.class);
        if (parentInclude != null) {
            // Mapping to the original include lets the identity check below match the include
            // ancestors of index declarations.
            parentInclude = CompletionUtil.getOriginalElement(parentInclude);
        }
        for (String name : allNames) {
            // The scope depends only on myElement, so it is the same for every name.
            final GlobalSearchScope scope = SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement);
            final Collection<SassScssVariableDeclaration> declarations = ScssVariablesIndex.find(name,
                    project,
                    scope);
            for (SassScssVariableDeclaration declaration : declarations) {
                // This skips the declaration that encloses this variable and the declaration this
                // variable is the name of.
                if (originalParentDeclaration == declaration || parent == declaration) {
                    continue;
                }
                if ((parentInclude != null) && PsiTreeUtil.getParentOfType(declaration, SassScssInclude.class) == parentInclude) {
                    //filtering mixin arguments
                    continue;
                }

                if (declaration != null && SASSSCSSLangUtil.isVisibleDeclaration(declaration, myElement)) {
                    final boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());
                    // Each visible declaration yields its own lookup item, so a name declared in
                    // several files can appear several times, flagged valid or not by import.
                    final LookupElement lookupElement = SASSSCSSLangUtil.createVariableLookupItem(declaration, validResult);
                    result.add(lookupElement);
                }
            }
        }
        return ArrayUtil.toObjectArray(result);
    }

    @Override
    protected TextRange calculateDefaultRangeInElement() {
        final String name = myElement.getName();
        // The range covers the last name.length() characters of the text; for example, text of
        // length 6 with a name of length 5 gives the range 1 to 6, skipping one leading character.
        return name.length() > 0 ? new TextRange(myElement.getTextLength() - name.length(), myElement.getTextLength()) : TextRange.EMPTY_RANGE;
    }

    @Override
    @Nullable
    public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
        return myElement.setName(newElementName);
    }

    @Nullable
    private SassScssVariableDeclaration getParentVariableDeclaration() {
        final SassScssVariableDeclaration parentDeclaration = PsiTreeUtil.getParentOfType(myElement, SassScssVariableDeclaration.class);

        final SassScssVariableDeclaration originalParentDeclaration;
        if (parentDeclaration != null) {
            originalParentDeclaration = CompletionUtil.getOriginalElement(parentDeclaration);
        } else {
            originalParentDeclaration = null;
        }
        return originalParentDeclaration;
    }



}
