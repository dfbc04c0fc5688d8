// Plain stand-in for the host's DocumentationManager.
package com.intellij.codeInsight.documentation;

import com.intellij.openapi.util.Key;
import com.intellij.psi.SmartPsiElementPointer;

public class DocumentationManager {
  public static final Key<SmartPsiElementPointer> ORIGINAL_ELEMENT_KEY = Key.create("ORIGINAL_ELEMENT_KEY");
}
