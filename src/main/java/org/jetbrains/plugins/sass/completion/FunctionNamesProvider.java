/*
 * Completion walks every indexed function name, keeps the declarations that are visible at the
 * caret, and then appends the functions supplied by extensions.
 */
package org.jetbrains.plugins.sass.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ProcessingContext;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.extensions.SassExtension;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.ScssFunctionsIndex;

/**
 * Completes function names: the declarations visible at the position (imported ones marked valid)
 * and the functions that Ruby files and Sass extensions define.
 */
public class FunctionNamesProvider extends CompletionProvider<CompletionParameters> {
  @Override
  protected void addCompletions(@NotNull CompletionParameters parameters, ProcessingContext context, @NotNull CompletionResultSet result) {
    final PsiElement position = parameters.getPosition();
    final Project project = position.getProject();
    // The index lookup below only returns declarations inside this scope.
    final GlobalSearchScope scope = SASSSCSSLangUtil.getCompletionAndResolvingScopeForElement(position);
    // Imports are taken from the original file, because the position lives in a copy.
    final Collection<VirtualFile> importedFiles = CssUtil.getImportedFiles(parameters.getOriginalFile(), position, false);

    // Every name in the project index is tried, and one name can map to several declarations, each
    // offered as its own item.
    for (String name : ScssFunctionsIndex.findAllNames(project)) {
      for (SassScssFunctionDeclaration declaration : ScssFunctionsIndex.find(name, project, scope)) {
        if (SASSSCSSLangUtil.isVisibleDeclaration(declaration, position)) {
          // A visible declaration whose file is not among the imports is still offered, with
          // validResult false.
          final boolean validResult = importedFiles.contains(declaration.getContainingFile().getVirtualFile());
          result.addElement(SASSSCSSLangUtil.createFunctionLookupItem(declaration, validResult));
        }
      }
    }
    // Extension functions are added last, whether or not any indexed declaration matched.
    SassExtension.fillCompletionResultWithExtensionFunctions(position, result);
  }
}
