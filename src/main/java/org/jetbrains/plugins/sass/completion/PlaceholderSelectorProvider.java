/*
 * Completes Sass placeholder selectors, and only in CSS-family files. For every name in the
 * placeholder index it fetches each declaration in project scope. It skips the placeholder
 * currently under the caret and builds a lookup item for each of the others. Each item records
 * whether its declaring file is among the files imported into the current one.
 */
package org.jetbrains.plugins.sass.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.stubs.ScssPlaceholderSelectorIndex;

public class PlaceholderSelectorProvider extends CompletionProvider<CompletionParameters> {
  protected void addCompletions(@NotNull CompletionParameters parameters, ProcessingContext context, @NotNull CompletionResultSet result) {
    // The original file's position is used, not the completion copy, so the identity check below
    // can match an element returned by the index.
    PsiElement originalPosition = PsiTreeUtil.getParentOfType(parameters.getOriginalPosition(), SassScssPlaceholderSelector.class);
    PsiElement position = parameters.getPosition();
    final PsiFile file = parameters.getOriginalFile();

    if (file instanceof CssFile) {
      Project project = position.getProject();
      Collection<String> allNames = ScssPlaceholderSelectorIndex.findAllNames(project);
      // The imported-file set is computed once, before the loop, and reused for every candidate.
      final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(file, position, false);

      for (String name : allNames) {
        // Empty names are skipped because they have no selector to offer.
        if (name.isEmpty()) {
          continue;
        }

        Collection<SassScssPlaceholderSelector> placeholderSelectors = ScssPlaceholderSelectorIndex.find(name, project, GlobalSearchScope.projectScope(project));

        for (SassScssPlaceholderSelector placeholderSelector : placeholderSelectors) {
          // This skips the placeholder being typed, so it does not suggest itself.
          if (placeholderSelector != originalPosition) {
            // The flag is true when the declaring file's virtual file is in the imported set
            // computed above.
            LookupElement lookupElement =
              SASSSCSSLangUtil
                .createPlaceholderSelectorLookup(placeholderSelector, importedFiles
                  .contains(placeholderSelector.getContainingFile().getVirtualFile()));
            result.addElement(lookupElement);
          }
        }
      }
    }
  }
}
