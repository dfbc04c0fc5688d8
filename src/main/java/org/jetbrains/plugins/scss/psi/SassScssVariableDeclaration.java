/*
 * Declares the contract for a variable declaration: a named, navigable statement that exposes its
 * variable element, an optional value element and a global flag.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SassScssVariableDeclaration extends PsiNameIdentifierOwner, SassScssStatement, NavigatablePsiElement {

  boolean isGlobal();

  @SuppressWarnings({"UnusedDeclaration"})
  @Nullable
  SassScssVariableImpl getNameIdentifier();

  @Nullable
  PsiElement getValue();

  @NotNull
  String getName();

  @NotNull
  ItemPresentation getPresentation();
}
