// Plain stand-in for the host's TagsCompletionProvider: the tag names of the descriptor provider that claims the position.
package com.intellij.psi.css.impl.util.completion.provider;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorProviderImpl;
import com.intellij.util.ProcessingContext;

public class TagsCompletionProvider extends CompletionProvider<CompletionParameters> {
  protected void addCompletions(CompletionParameters parameters, ProcessingContext context, CompletionResultSet result) {
    CssElementDescriptorProviderImpl provider = CssElementDescriptorProviderImpl.forContext(parameters.getPosition());
    if (provider == null) return;
    for (String name : provider.getAllTagNames()) result.addElement(LookupElementBuilder.create(name));
  }
}
