/*
 * Declares the contract for a placeholder selector: a named, stub-based, navigable selector suffix
 * that can report whether it appears inside an extend statement.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.StubBasedPsiElement;
import com.intellij.psi.css.CssSelectorSuffix;

import org.jetbrains.annotations.NotNull;

public interface SassScssPlaceholderSelector extends CssSelectorSuffix, SassScssElement, PsiNamedElement, PsiNameIdentifierOwner, StubBasedPsiElement, NavigatablePsiElement {

  @NotNull
  @Override
  String getName();

  @NotNull
  ItemPresentation getPresentation();

  boolean isInsideExtendStatement();
}
