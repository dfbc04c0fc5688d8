/*
 * Supplies quick documentation for Sass and SCSS function calls that resolve to nothing, to
 * themselves or to a non-Sass element, by looking up extension function info and returning its
 * documentation text. For lookup items the helper recognises as extension functions, it parses a
 * throwaway term "name()" in the same file type and returns its CssFunction, with a smart pointer
 * to the real element stored under DocumentationManager.ORIGINAL_ELEMENT_KEY.
 * getCustomDocumentationElement makes the function enclosing the caret the documentation target.
 * All other cases fall back to the superclass.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.codeInsight.documentation.DocumentationManager;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.Language;
import com.intellij.lang.documentation.DocumentationProviderEx;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.SASSLanguage;
import org.jetbrains.plugins.scss.SCSSLanguage;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.references.SassScssFunctionReference;

public class SassExtensionFunctionDocumentationProvider extends DocumentationProviderEx {
  @Override
  public String generateDoc(PsiElement element, @Nullable PsiElement originalElement) {
    // Only CSS function calls inside Sass or SCSS files are handled here.
    if (element instanceof CssFunction && element.getContainingFile() instanceof SASSSCSSFile) {
      // check if it probably custom function call
      final PsiReference[] references = (element).getReferences();
      for (PsiReference reference : references) {
        PsiElement resolved = reference.resolve();
        // Matches a function reference that is unresolved, resolves to the call itself, or
        // resolves into another language, such as a Ruby method; a call resolving to a Sass or
        // SCSS definition gets default documentation.
        if (reference instanceof SassScssFunctionReference
            && (resolved == element || resolved == null || !isSassScssLanguage(resolved.getLanguage()))) {
          // try to find plugin documentation
          PsiElement realElement = originalElement != null ? originalElement : element;
          Module module = ModuleUtilCore.findModuleForPsiElement(realElement);
          if (module != null) {
            final Collection<SassExtensionFunctionInfo> functionInfos =
              SassExtension.findExtensionFunctionInfos(((CssFunction)element).getName(), originalElement, module);
            // The first match wins, which is a Ruby-defined function before any custom one given
            // findExtensionFunctionInfos' order.
            final SassExtensionFunctionInfo function = ContainerUtil.getFirstItem(functionInfos);
            if (function != null) {
              return function.getDocumentation();
            }
          }
        }
      }
    }
    return super.generateDoc(element, originalElement);
  }

  @Override
  @SuppressWarnings("ConstantConditions") // checked above
  public PsiElement getDocumentationElementForLookupItem(PsiManager psiManager, Object object, PsiElement element) {
    if (SassRubyIntegrationHelper.getInstance().isSassExtensionLookupObject(object) &&
      element != null && element.getContainingFile() instanceof SASSSCSSFile) {
      final String name;
      // The name depends on the lookup object's kind, with toString as the last resort.
      if (object instanceof SassExtensionFunctionInfo) {
        name = ((SassExtensionFunctionInfo)object).getName();
      } else if (object instanceof LookupElement) {
        name = ((LookupElement) object).getLookupString();
      } else {
        name = object.toString();
      }
      // Parsing "darken()" for the name "darken" makes the term's first child a CssFunction; using
      // the real file's type parses it as Sass or SCSS.
      CssTerm term = CssElementFactory.getInstance(element.getProject()).createTerm(name + "()",
              element.getContainingFile().getFileType());
      final PsiElement firstChild = term.getFirstChild();
      if (firstChild instanceof CssFunction) {
        // A smart pointer keeps the real element reachable from the synthetic function even if the
        // file is reparsed.
        firstChild.putUserData(DocumentationManager.ORIGINAL_ELEMENT_KEY,
                SmartPointerManager.getInstance(psiManager.getProject()).createSmartPsiElementPointer(element));
        return firstChild;
      }
    }

    return super.getDocumentationElementForLookupItem(psiManager, object, element);
  }
  
  @Nullable
  @Override
  public PsiElement getCustomDocumentationElement(@NotNull final Editor editor,
                                                  @NotNull final PsiFile file,
                                                  @Nullable final PsiElement contextElement) {
    // With strict set to false, the context element itself counts if it is a CssFunction; a null
    // context yields null, so the superclass decides.
    final CssFunction function = PsiTreeUtil.getParentOfType(contextElement, CssFunction.class, false);
    return function != null ? function : super.getCustomDocumentationElement(editor, file, contextElement);
  }

  private static boolean isSassScssLanguage(Language language) {
    return language == SCSSLanguage.INSTANCE
        || language == SASSLanguage.INSTANCE;
  }
}
