/*
 * Contract for a stub-backed, named, navigable function declaration that also counts as a ruleset.
 * It exposes the declaration's name, body, presentation and a textual argument list.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.StubBasedPsiElement;

import org.jetbrains.annotations.NotNull;

public interface SassScssFunctionDeclaration extends PsiNameIdentifierOwner, StubBasedPsiElement, SassScssRuleset,  NavigatablePsiElement {
  @NotNull
  String getName();

    SassScssFunctionBodyImpl getBody();

  @NotNull
  ItemPresentation getPresentation();

  @NotNull
  String getArgumentsString();
}
