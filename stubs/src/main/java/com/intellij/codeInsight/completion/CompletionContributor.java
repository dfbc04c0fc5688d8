// Plain stand-in for the host's CompletionContributor: providers registered by pattern, asked while the result is not stopped (all completion is basic here).
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CompletionContributor {
  private final Map<CompletionProvider<CompletionParameters>, ElementPattern<? extends PsiElement>> myProviders = new LinkedHashMap<>();

  /**
   * The completion type is ignored here, unlike the host, which asks a provider only for the type
   * it was registered with.
   */
  public void extend(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {
    myProviders.put(provider, place);
  }

  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Map.Entry<CompletionProvider<CompletionParameters>, ElementPattern<? extends PsiElement>> entry : myProviders.entrySet()) {
      if (result.isStopped()) return;
      ProcessingContext context = new ProcessingContext();
      if (entry.getValue().accepts(parameters.getPosition(), context)) entry.getKey().addCompletions(parameters, context, result);
    }
  }
}
