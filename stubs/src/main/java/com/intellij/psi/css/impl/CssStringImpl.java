// Plain stand-in for the host's CssStringImpl.
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.css.CssString;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

/**
 * A string node whose references come from the registered providers.
 */
public class CssStringImpl extends CssElementImpl implements CssString {
  public CssStringImpl() {
    super(CssElementTypes.CSS_STRING);
  }

  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
  }
}
