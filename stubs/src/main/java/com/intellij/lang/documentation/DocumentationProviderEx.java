// Plain stand-in for the host's DocumentationProviderEx.
package com.intellij.lang.documentation;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class DocumentationProviderEx {
  public String generateDoc(PsiElement element, PsiElement originalElement) {
    return null;
  }

  public PsiElement getDocumentationElementForLookupItem(PsiManager psiManager, Object object, PsiElement element) {
    return null;
  }

  public PsiElement getCustomDocumentationElement(Editor editor, PsiFile file, PsiElement contextElement) {
    return null;
  }
}
