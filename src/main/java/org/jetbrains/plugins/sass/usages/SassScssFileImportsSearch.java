/*
 * Finds references to a Sass/SCSS file when a reference search is run for one. It builds candidate
 * words from the file's name, asks the project's search helper for each text occurrence of every
 * word in code and strings within the effective scope, and checks the references held by each
 * occurrence's parent. Those that resolve to the file go to the consumer. A false from the
 * consumer stops both the per-occurrence loop and the per-word loop, and execute then returns
 * false.
 */
package org.jetbrains.plugins.sass.usages;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.PsiSearchHelper;
import com.intellij.psi.search.TextOccurenceProcessor;
import com.intellij.psi.search.UsageSearchContext;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.util.Processor;
import com.intellij.util.QueryExecutor;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SassScssFileImportsSearch implements QueryExecutor<PsiReference, ReferencesSearch.SearchParameters> {

  @Override
  public boolean execute(@NotNull final ReferencesSearch.SearchParameters queryParameters,
                         @NotNull final Processor<PsiReference> consumer) {
    final PsiElement elementToSearch = queryParameters.getElementToSearch();
    // Other elements are left to other executors; returning true lets the overall search go on.
    if (!(elementToSearch instanceof SASSSCSSFile)) {
      return true;
    }

    final short context = UsageSearchContext.IN_CODE + UsageSearchContext.IN_STRINGS;
    final TextOccurenceProcessor processor = new TextOccurenceProcessor() {
      @Override
      public boolean execute(PsiElement element, int offsetInElement) {
        final PsiElement parent = element.getParent();
        if (parent == null) {
          return true;
        }

        // References are read from the occurrence's parent, not from the occurrence itself; each
        // one that resolves to the searched file is handed on.
        for (PsiReference ref : parent.getReferences()) {
          if (ref != null && ref.isReferenceTo(elementToSearch))
            if (!consumer.process(ref)) {
              return false;
            }
        }

        return true;
      }
    };

    // A set, so a name searched twice is searched once. For example '_base.scss' yields
    // '_base.scss', 'base.scss', '_base' and 'base'; a name without extension would otherwise
    // appear twice.
    final Collection<String> acceptableWords = Sets.newHashSet();
    final VirtualFile virtualFile = ((SASSSCSSFile)elementToSearch).getVirtualFile();

    if (virtualFile != null) {
      acceptableWords.addAll(getPossibleNames(virtualFile.getName()));
      acceptableWords.addAll(getPossibleNames(virtualFile.getNameWithoutExtension()));
    }
    else {
      // Without a virtual file only the PSI file name and its underscore-free form are searched.
      acceptableWords.addAll(getPossibleNames(((SASSSCSSFile)elementToSearch).getName()));
    }

    for (String acceptableWord : acceptableWords) {
      if (!PsiSearchHelper.SERVICE.getInstance(elementToSearch.getProject()).processElementsWithWord(
        processor, queryParameters.getEffectiveSearchScope(), acceptableWord, context, true
      )) {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns the name plus, if it starts with '_' and has more characters, the name without that
   * underscore; a lone '_' stays the only entry.
   */
  private static Collection<String> getPossibleNames(String name) {
    final Collection<String> result = Lists.newArrayList(name);
    if (StringUtil.startsWithChar(name, '_') && name.length() > 1) {
      result.add(name.substring(1));
    }
    return result;
  }
}
