/*
 * Resolves a placeholder selector used in an extend statement to the placeholder definitions of
 * the same name, found through a stub index. Definitions in files that the current file imports
 * are preferred over matches by name alone. A placeholder that is not inside an extend statement
 * resolves to itself, so a definition is its own target. The rename, range and isReferenceTo
 * methods all work on the name identifier, and completion offers no variants.
 */
package org.jetbrains.plugins.scss.references;

import com.google.common.collect.Lists;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.stubs.ScssPlaceholderSelectorIndex;

public class SassScssPlaceholderSelectorReference extends PsiPolyVariantReferenceBase<SassScssPlaceholderSelector> {
    public SassScssPlaceholderSelectorReference(SassScssPlaceholderSelector psiElement) {
        // The second argument is the soft flag, so the platform does not report this reference as
        // an error when it resolves to nothing.
        super(psiElement, true);
    }

    @Override
    @NotNull
    public ResolveResult[] multiResolve(boolean incompleteCode) {
        final PsiFile file = myElement.getContainingFile();
        // Only usages inside an extend statement search for definitions; any other placeholder is
        // a definition and returns itself as the single result.
        if (!myElement.isInsideExtendStatement()) {
            return PsiElementResolveResult.createResults(myElement);
        }
        // The lookup depends on the CSS import graph, so an element whose containing file is not a
        // CssFile gets an empty result.
        if (file instanceof CssFile) {
            final Set<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile(), myElement, false);
            final Collection<SassScssPlaceholderSelector> selectors = ScssPlaceholderSelectorIndex.find(myElement.getName(), myElement.getProject(),
                    SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement));
            final ArrayList<ResolveResult> result = Lists.newArrayList();
            final ArrayList<ResolveResult> resultResolvedByNameOnly = Lists.newArrayList();
            for (SassScssPlaceholderSelector selector : selectors) {
                // Other extend usages of the same name are skipped, so only definitions become
                // targets.
                if (selector.isInsideExtendStatement()) {
                    continue;
                }
                final boolean validResult = importedFiles.contains(selector.getContainingFile().getVirtualFile());
                if (validResult) {
                    // getOriginalOrSelf maps an element from a completion copy back to the element
                    // in the real file.
                    result.add(new PsiElementResolveResult(CompletionUtil.getOriginalOrSelf(selector), true));
                } else {
                    resultResolvedByNameOnly.add(new PsiElementResolveResult(CompletionUtil.getOriginalOrSelf(selector), false));
                }
            }
            // For example, if two definitions match and only one is in an imported file, just that
            // one is returned as valid. If neither file is imported, both are returned as invalid,
            // so navigation still has candidates.
            return result.isEmpty() ? resultResolvedByNameOnly.toArray(new ResolveResult[resultResolvedByNameOnly.size()]) : result.toArray(new ResolveResult[result.size()]);
        }
        return ResolveResult.EMPTY_ARRAY;
    }

    @Override
    protected TextRange calculateDefaultRangeInElement() {
        final PsiElement nameElement = myElement.getNameIdentifier();
        // The offsets are relative to this element; with no name identifier, the range is empty.
        return nameElement != null ? new TextRange(nameElement.getStartOffsetInParent(),
                nameElement.getStartOffsetInParent() + nameElement.getTextLength()) : TextRange.EMPTY_RANGE;
    }

    @Override
    public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
        return myElement.setName(newElementName);
    }

    @NotNull
    @Override
    public Object[] getVariants() {
        return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }

    @Override
    public boolean isReferenceTo(PsiElement element) {
        if (element instanceof SassScssPlaceholderSelector) {
            // The canonical text is the text inside the range computed above, which is the name
            // identifier.
            final String canonicalText = getCanonicalText();
            String name = ((PsiNamedElement) element).getName();
            // Names are compared with their case, so names that differ only in case are distinct
            // placeholders.
            return canonicalText.equals(name);
        }
        return false;
    }
}
