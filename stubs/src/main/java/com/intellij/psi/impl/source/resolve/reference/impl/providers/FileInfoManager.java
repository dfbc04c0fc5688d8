// Plain stand-in for the host's FileInfoManager.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiFile;

import javax.swing.Icon;

public class FileInfoManager {
  public static LookupElementBuilder getFileLookupItem(PsiFile file, String name, Icon icon) {
    return LookupElementBuilder.create(file, name).withIcon(icon);
  }
}
