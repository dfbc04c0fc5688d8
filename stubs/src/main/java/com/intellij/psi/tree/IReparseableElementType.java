// Plain stand-in for the host's IReparseableElementType: a lazy block that may be reparsed alone after an edit.
package com.intellij.psi.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public class IReparseableElementType extends ILazyParseableElementType {
  public IReparseableElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public boolean isParsable(ASTNode parent, CharSequence buffer, Language fileLanguage, Project project) {
    return false;
  }
}
