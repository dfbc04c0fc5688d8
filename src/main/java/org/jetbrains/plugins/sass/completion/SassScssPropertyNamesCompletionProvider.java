/*
 * Completes property names, narrowed to those that start with the prefix
 * SASSSCSSLangUtil.restoreFullPropertyName returns for the nearest enclosing ruleset or block.
 * Matching names are filtered by that prefix and then mapped through CreateLookupElementFunction,
 * which cuts the prefix length off each name, so with prefix "font-" the name "font-size" is
 * offered as "size".
 */
package org.jetbrains.plugins.sass.completion;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.impl.util.completion.provider.PropertyNamesCompletionProvider;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;

class SassScssPropertyNamesCompletionProvider extends PropertyNamesCompletionProvider {

  @Override
  protected void addPropertyNamesToCompletion(@NotNull CompletionResultSet result,
                                              @NotNull CompletionParameters parameters,
                                              @NotNull Collection<String> propertyNames) {
    // An empty string goes in as the start, so the result depends only on the context element.
    String typedPropertyNameStartingToken = SASSSCSSLangUtil.restoreFullPropertyName("", getElementContext(parameters));
    if (!typedPropertyNameStartingToken.isEmpty()) {
      // Guava returns a lazy filtered view; with an empty prefix no filtering is done and every
      // name is offered.
      propertyNames = Collections2.filter(propertyNames, new Predicate<String>() {
        @Override
        public boolean apply(String input) {
          return input.startsWith(typedPropertyNameStartingToken);
        }
      });
    }
    // The transformed view is also lazy; each lookup element is created while addAllElements
    // iterates it.
    result.addAllElements(
      Collections2.transform(propertyNames, new CreateLookupElementFunction(typedPropertyNameStartingToken.length()))
    );
  }

  @Nullable
  private static PsiElement getElementContext(CompletionParameters parameters) {
    PsiElement psiElement = parameters.getPosition();
    // Nearest CssRuleset or CssBlock ancestor; outside both, the completion position itself is
    // used.
    PsiElement propertyRuleset = PsiTreeUtil.getParentOfType(psiElement, CssRuleset.class, CssBlock.class);
    return propertyRuleset == null ? psiElement : propertyRuleset;
  }

  // Strips the already typed prefix from each suggested property name.
  private class CreateLookupElementFunction implements Function<String, LookupElement> {
    /**
     * Number of leading characters to drop; zero leaves names unchanged.
     */
    private final int myPrefixLength;

    CreateLookupElementFunction(int prefixLength) {
      myPrefixLength = prefixLength;
    }

    @Override
    public LookupElement apply(String propertyName) {
      // The substring cannot go out of range for filtered names, since each starts with the prefix
      // of this length.
      return createLookupElement(myPrefixLength > 0 ? propertyName.substring(myPrefixLength) : propertyName);
    }
  }
}
