/*
 * Implements the PSI element for a variable reference or name such as "$color". The exposed name
 * has the leading "$" removed. Renaming swaps in a freshly generated variable element, and
 * references come from the registered reference providers.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SassScssVariableImpl extends CompositePsiElement implements PsiNamedElement, SassScssElement {

  protected SassScssVariableImpl() {
    super(SCSSElementTypes.SCSS_VARIABLE);
  }

  @NotNull
  @Override
  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(
      this, PsiReferenceService.Hints.NO_HINTS);
  }

  @Override
  public PsiElement setName(@NotNull String newName) {
    // Renaming rebuilds the element rather than editing its text; the caller receives the
    // replacement element returned by replace, not this one.
    SassScssVariableImpl variable = SCSSElementGenerator.createSCSSVariable(getProject(), newName);
    return replace(variable);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SASSSCSSElementVisitor) {
      ((SASSSCSSElementVisitor)visitor).visitSassScssVariable(this);
    } else {
      super.accept(visitor);
    }
  }

  @Override
  public int getTextOffset() {
    // The offset skips the first character of any non-empty element, so text starting at 10
    // reports 11, pointing past the "$". An empty element keeps its start offset.
    int startOffset = getTextRange().getStartOffset();
    return getTextLength() > 0
           ? ++startOffset
           : startOffset;
  }

  @NotNull
  @Override
  public String getName() {
    String text = getText();
    // "$color" gives "color"; text without a leading "$" is returned unchanged.
    return StringUtil.startsWithChar(text, '$') ?  text.substring(1) : text;
  }

}
