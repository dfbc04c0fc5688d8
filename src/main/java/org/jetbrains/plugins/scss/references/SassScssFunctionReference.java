/*
 * Resolves a function call in a Sass or SCSS stylesheet to its declarations. multiResolve looks
 * the name up in the function stub index, keeps declarations visible from the call, and prefers
 * those in files the current file imports, marking the rest invalid. Several imported matches are
 * narrowed to one where possible. With no declarations at all it turns to functions supplied by
 * Sass extensions. getVariants offers no completion variants.
 */
package org.jetbrains.plugins.scss.references;

import com.google.common.collect.Lists;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.extensions.SassExtension;
import org.jetbrains.plugins.sass.extensions.SassExtensionFunctionInfo;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.ScssFunctionsIndex;

public class SassScssFunctionReference extends PsiPolyVariantReferenceBase<CssFunction> {

    public SassScssFunctionReference(CssFunction element) {
        super(element);
    }

    @NotNull
    @Override
    public ResolveResult[] multiResolve(boolean incompleteCode) {
        if (!(myElement.getContainingFile() instanceof SASSSCSSFile)) {
            return ResolveResult.EMPTY_ARRAY;
        }

        final String functionName = myElement.getName();
        // These are the files reached through imports from this file; whether a declaration's file
        // is among them decides if it counts as valid.
        final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile(), myElement, false);
        final Collection<SassScssFunctionDeclaration> declarations = (ScssFunctionsIndex.find(functionName, myElement.getProject(), SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement)));

        Collection<ResolveResult> result = Lists.newLinkedList();
        Collection<ResolveResult> resultResolvedByNameOnly = Lists.newLinkedList();

        for (SassScssFunctionDeclaration declaration : declarations) {
            if (SASSSCSSLangUtil.isVisibleDeclaration(declaration, myElement)) {
                // A declaration in an imported file is valid; one found elsewhere in scope still
                // resolves by name but is flagged invalid.
                boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());

                PsiElementResolveResult resolveResult = new PsiElementResolveResult(declaration, validResult);
                if (validResult) {
                    result.add(resolveResult);
                } else {
                    resultResolvedByNameOnly.add(resolveResult);
                }
            }
        }

        // Imported matches win outright; only when there are none do the name-only matches become
        // the result, keeping their invalid flag.
        if (result.isEmpty()) {
            result = resultResolvedByNameOnly;
        } else {
            // Narrowing is skipped for incomplete code, so completion still sees every candidate;
            // if filterOverridedResults returns null, all valid results are kept.
            if (!incompleteCode && result.size() > 1) {
                final ResolveResult singleResult = SASSSCSSLangUtil.filterOverridedResults(result, myElement);
                if (singleResult != null) {
                    return new ResolveResult[]{singleResult};
                }
            }
        }

        // Nothing declared in stylesheets: fall back to functions provided by Sass extensions
        if (result.isEmpty()) {
            final Collection<SassExtensionFunctionInfo> functions = SassExtension.findExtensionFunctionInfos(functionName, myElement, ModuleUtilCore.findModuleForPsiElement(myElement));
            // A set drops duplicates when several extension entries point at the same declaration
            // element.
            final Set<PsiElement> psiFunctions = ContainerUtil.set();
            for (SassExtensionFunctionInfo function : functions) {
                final PsiElement functionDeclaration = function.getFunctionDeclaration();
                if (functionDeclaration != null) {
                    psiFunctions.add(functionDeclaration);
                }
            }

            if (!psiFunctions.isEmpty()) {
                return PsiElementResolveResult.createResults(psiFunctions);
            }

            // A known extension function with no declaration element resolves to the call itself,
            // so it does not show as unresolved.
            if (!functions.isEmpty()) {
                return new ResolveResult[]{new PsiElementResolveResult(myElement)};
            }
        }

        // This array may be empty, which leaves the call unresolved.
        return result.toArray(new ResolveResult[result.size()]);
    }

    @NotNull
    @Override
    public Object[] getVariants() {
        return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }
}
