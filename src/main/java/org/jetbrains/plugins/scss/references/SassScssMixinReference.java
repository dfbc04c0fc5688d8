/*
 * Resolves a Sass or SCSS mixin include by name through the mixin stub index and offers every
 * visible indexed mixin for completion. Declarations in files reached by the containing file's
 * imports count as valid results; the rest are kept as name-only matches that are returned only
 * when no imported declaration exists. Renaming swaps the include's name identifier for a
 * generated one.
 */
package org.jetbrains.plugins.scss.references;

import com.google.common.collect.Lists;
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
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SCSSElementGenerator;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.SassScssMixinIndex;

public class SassScssMixinReference extends PsiPolyVariantReferenceBase<SassScssInclude> {

  public SassScssMixinReference(SassScssInclude element) {
    super(element);
  }

  /**
   * Resolves the mixin include to visible declarations, preferring those from files
   * imported into the containing file; falls back to declarations matched by name only.
   *
   * @param incompleteCode true if code is incomplete
   * @return result    include results
   */
  @NotNull
  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    final String mixinName = myElement.getName();
    final Set<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile(), myElement, false);
    final Collection<SassScssMixinDeclaration> declarations = SassScssMixinIndex.find(mixinName, myElement.getProject(), SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement));
    // Imported-file matches and name-only matches are collected apart, each flagged through the
    // validity argument of PsiElementResolveResult.
    Collection<ResolveResult> result = Lists.newLinkedList();
    Collection<ResolveResult> resultResolvedByNameOnly = Lists.newLinkedList();
    for (SassScssMixinDeclaration declaration : declarations) {
      if (SASSSCSSLangUtil.isVisibleDeclaration(declaration, myElement)) {
        boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());
        final PsiElementResolveResult resolveResult = new PsiElementResolveResult(declaration, validResult);
        if (validResult) {
          result.add(resolveResult);
        } else {
          resultResolvedByNameOnly.add(resolveResult);
        }
      }
    }
    // Example: a mixin declared only in two files that are not imported yields both declarations,
    // each marked invalid.
    if (result.isEmpty()) {
      result = resultResolvedByNameOnly;
    }
    else if (!incompleteCode && result.size() > 1) {
      // With complete code and several imported matches, the helper may narrow them to one; if it
      // returns null every match is returned.
      final ResolveResult singleResult = SASSSCSSLangUtil.filterOverridedResults(result, myElement);
      if (singleResult != null) {
        return new ResolveResult[]{singleResult};
      }
    }
    return result.toArray(new ResolveResult[result.size()]);
  }

  @Override
  protected TextRange calculateDefaultRangeInElement() {
    final PsiElement nameElement = myElement.getNameIdentifier();
    // The range is relative to the include element; an include without a name identifier gets an
    // empty range.
    return nameElement != null ? new TextRange(nameElement.getStartOffsetInParent(), nameElement.getStartOffsetInParent() + nameElement.getTextLength()) : TextRange.EMPTY_RANGE;
  }

  @Override
  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    PsiElement namedElement = myElement.getNameIdentifier();
    if (namedElement != null) {
      // Returns the include element itself rather than the replaced name node.
      namedElement.replace(SCSSElementGenerator.createIncludeName(myElement.getProject(), newElementName));
    }
    return myElement;
  }

  @NotNull
  @Override
  public Object[] getVariants() {
    Collection<LookupElement> result = Lists.newLinkedList();
    final Project project = myElement.getProject();
    final Collection<String> allNames = SassScssMixinIndex.findAllNames(project);
    // The original file is used so the imports of the real file count, not those of a completion
    // copy.
    final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(myElement.getContainingFile().getOriginalFile(), myElement, false);
    for (String name : allNames) {
      final GlobalSearchScope scope = SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(myElement);
      final Collection<SassScssMixinDeclaration> declarations = SassScssMixinIndex.find(name, project, scope);
      // One name can yield several lookup items, one per visible declaration, each flagged by
      // whether its file is imported.
      for (SassScssMixinDeclaration declaration : declarations) {
        if (SASSSCSSLangUtil.isVisibleDeclaration(declaration, myElement)) {
          boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());
          result.add(SASSSCSSLangUtil.createMixinLookupItem(declaration, validResult));
        }
      }
    }
    return ArrayUtil.toObjectArray(result);
  }
}
