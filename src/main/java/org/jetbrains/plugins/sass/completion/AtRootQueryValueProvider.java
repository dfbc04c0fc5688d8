/*
 * Supplies completion values inside an @at-root query. It first collects the words already written
 * in the query so that none is offered twice. It then offers "all", offers "rule" only inside a
 * ruleset, and walks outward through the enclosing at-rules, offering each one's name. Finally it
 * stops other providers from contributing to this completion.
 */
package org.jetbrains.plugins.sass.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssAtRootQueryValue;

/**
 * Completes the values of an @at-root query: "all", "rule" and the names of the enclosing at-rules.
 */
public class AtRootQueryValueProvider extends CompletionProvider<CompletionParameters> {
  @Override
  protected void addCompletions(@NotNull final CompletionParameters parameters,
                                ProcessingContext context,
                                @NotNull CompletionResultSet result) {
    final PsiElement parent = PsiTreeUtil.getParentOfType(parameters.getPosition(), SassScssAtRootQueryValue.class);
    // The query text is split on single spaces; for example "rule media" gives {"rule", "media"},
    // so neither is suggested again. Outside a query value the set is empty and nothing is
    // filtered.
    final Set<String> usedValues = parent != null ? ContainerUtil.newHashSet(StringUtil.split(parent.getText()," ")): Collections.<String>emptySet();

    addElement("all", usedValues, result);
    // The false flag makes the search non-strict, so the position itself counts as a possible
    // ruleset.
    final CssRuleset ruleset = PsiTreeUtil.getParentOfType(parameters.getPosition(), CssRuleset.class, false);
    if (ruleset != null) {
      addElement("rule", usedValues, result);
    }

    CssAtRule atRule = PsiTreeUtil.getParentOfType(parameters.getPosition(), CssAtRule.class, false);
    // Each pass moves one at-rule outward. For example, a caret inside @media nested in @supports
    // yields "media" and then "supports". The leading '@' is stripped, and empty names and the
    // at-root rule itself are skipped.
    while (atRule != null) {
      String ruleName = StringUtil.trimLeading(atRule.getName(), '@');
      if (!ruleName.isEmpty() && !"at-root".equalsIgnoreCase(ruleName)) {
        addElement(ruleName, usedValues, result);
      }
      // This call is strict, so it always moves above the current rule and the loop ends at the
      // file root.
      atRule = PsiTreeUtil.getParentOfType(atRule, CssAtRule.class);
    }

    // This keeps other completion contributors from adding unrelated entries to this query.
    result.stopHere();
  }

  private static void addElement(@NotNull final String ruleName, @NotNull final Set<String> usedValues, @NotNull final CompletionResultSet result) {
    // The filter only checks names already typed in the query, not names added earlier in this
    // same pass.
    if (!usedValues.contains(ruleName)) {
      result.addElement(LookupElementBuilder.create(ruleName).withIcon(AllIcons.Css.Atrule));
    }
  }
}
