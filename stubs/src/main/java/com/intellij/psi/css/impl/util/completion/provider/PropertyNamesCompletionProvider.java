// Plain stand-in for the host's PropertyNamesCompletionProvider: the property names of the descriptor provider that claims the position.
package com.intellij.psi.css.impl.util.completion.provider;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorProviderImpl;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyNamesCompletionProvider extends CompletionProvider<CompletionParameters> {
  protected void addCompletions(CompletionParameters parameters, ProcessingContext context, CompletionResultSet result) {
    CssElementDescriptorProviderImpl provider = CssElementDescriptorProviderImpl.forContext(parameters.getPosition());
    if (provider == null) return;
    List<String> names = new ArrayList<>();
    for (CssPropertyDescriptor descriptor : provider.getAllPropertyDescriptors()) names.add(descriptor.getPropertyName());
    addPropertyNamesToCompletion(result, parameters, names);
  }

  protected void addPropertyNamesToCompletion(CompletionResultSet result, CompletionParameters parameters, Collection<String> propertyNames) {
    for (String name : propertyNames) result.addElement(createLookupElement(name));
  }

  protected LookupElement createLookupElement(String propertyName) {
    return LookupElementBuilder.create(propertyName);
  }
}
