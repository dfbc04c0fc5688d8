/*
 * Picks one kind of reference from the element's class. Callers get either a single reference in
 * an array, the references of the set built for an import string, or an empty array.
 */
package org.jetbrains.plugins.scss.references;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.CssString;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;

/**
 * Gives variables, placeholders, function calls and includes their references, and the string of an
 * @import its file references.
 */
public class SassScssReferenceProvider extends PsiReferenceProvider {
  @NotNull
  @Override
  public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    // The checks run in this order and the first match wins, so an element that matches two types
    // only gets the earlier reference.
    if (element instanceof SassScssVariableImpl) {
      return new PsiReference[]{new SassScssVariableReference((SassScssVariableImpl)element)};
    }
    if (element instanceof SassScssPlaceholderSelector) {
      return new PsiReference[]{new SassScssPlaceholderSelectorReference((SassScssPlaceholderSelector)element)};
    }
    if (element instanceof CssFunction) {
      return new PsiReference[]{new SassScssFunctionReference((CssFunction)element)};
    }
    if (element instanceof SassScssInclude) {
      return new PsiReference[]{new SassScssMixinReference((SassScssInclude)element)};
    }
    // A string gets file references only when it has an enclosing CssImport; a string anywhere
    // else falls through to the empty array.
    if (element instanceof CssString && PsiTreeUtil.getParentOfType(element, CssImport.class) != null) {
      return new SassScssImportReferenceSet(element, this).getAllReferences();
    }
    return PsiReference.EMPTY_ARRAY;
  }
}
