/*
 * Answers queries about Ruby-defined Sass functions by reading the Ruby functions index through
 * one shared instance with no state. Lookup by name and completion filling both go through the
 * same scoped index query.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.indexing.FileBasedIndex;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;

/**
 * Reads the Sass functions that Ruby files define, from the Ruby functions index.
 */
public class SassRubyIntegrationHelper {
  private static final SassRubyIntegrationHelper INSTANCE = new SassRubyIntegrationHelper();

  public static SassRubyIntegrationHelper getInstance() {
    return INSTANCE;
  }

  @NotNull
  public Collection<SassExtensionFunctionInfo> findExtensionFunctions(@NotNull String name, @NotNull Project project, @NotNull GlobalSearchScope scope) {
    // Returns the values from every file in scope that indexed this name; the collection is empty
    // when none match.
    return FileBasedIndex.getInstance().getValues(SassRubyFunctionsIndex.NAME, name, scope);
  }

  public void fillCompletionResultWithExtensionFunctions(@NotNull CompletionResultSet result, @NotNull Project project, @NotNull GlobalSearchScope scope) {
    // getAllKeys may list names whose files lie outside the scope; for those, the scoped lookup
    // returns nothing and no item is added.
    for (String name : FileBasedIndex.getInstance().getAllKeys(SassRubyFunctionsIndex.NAME, project)) {
      for (SassExtensionFunctionInfo info : findExtensionFunctions(name, project, scope)) {
        result.addElement(SASSSCSSLangUtil.createCustomFunctionLookupItem(info));
      }
    }
  }

  public boolean isSassExtensionLookupObject(Object object) {
    // Tells whether a lookup item's object is an extension function.
    return object instanceof SassExtensionFunctionInfo;
  }
}
