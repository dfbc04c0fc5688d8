// Plain stand-in for the host's CssReferenceContributor: registers the CSS reference providers.
package com.intellij.psi.css;

import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;

public class CssReferenceContributor extends PsiReferenceContributor {
  /**
   * Registers no providers, unlike the host's contributor.
   */
  public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
    registerXmlReferenceProviders(registrar);
    registerCssReferenceProviders(registrar);
  }

  protected void registerXmlReferenceProviders(PsiReferenceRegistrar registrar) {
  }

  protected void registerCssReferenceProviders(PsiReferenceRegistrar registrar) {
  }
}
