// Plain stand-in for the host's CssFunctionImpl: a function call, named by its first token.
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

/**
 * A function call named by its first child when that is a function token; references come from
 * registered providers.
 */
public class CssFunctionImpl extends CssElementImpl implements CssFunction {
  public CssFunctionImpl() {
    super(CssElementTypes.CSS_FUNCTION);
  }

  public String getName() {
    PsiElement name = getNameIdentifier();
    return name != null ? name.getText() : "";
  }

  public PsiElement getNameIdentifier() {
    ASTNode first = getFirstChildNode();
    return first != null && first.getElementType() == CssElementTypes.CSS_FUNCTION_TOKEN ? first.getPsi() : null;
  }

  public PsiElement setName(String name) {
    ASTNode identifier = getFirstChildNode();
    replaceChild(identifier, new CssTokenImpl(identifier.getElementType(), name));
    return this;
  }

  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
  }
}
