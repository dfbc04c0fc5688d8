// Plain stand-in for the host's PsiParserFacade.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;

public class PsiParserFacade {
  public static final PsiParserFacade SERVICE = new PsiParserFacade();

  /**
   * Ignores project, unlike the host's project service.
   */
  public PsiParserFacade getInstance(Project project) {
    return this;
  }

  public PsiElement createWhiteSpaceFromText(String text) {
    return new PsiWhiteSpaceImpl(TokenType.WHITE_SPACE, text);
  }
}
