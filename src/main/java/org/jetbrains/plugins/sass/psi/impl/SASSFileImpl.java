/*
 * Root PSI file for SASS sources: it reports the SASS file type, is indent based, and uses an
 * empty declarations terminator.
 */
package org.jetbrains.plugins.sass.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.sass.SASSLanguage;
import org.jetbrains.plugins.sass.psi.SASSFile;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SASSFileImpl extends SASSSCSSFile implements SASSFile {
  private static final String EMPTY_STRING = "";

  public SASSFileImpl(final FileViewProvider viewProvider) {
    super(viewProvider, SASSLanguage.INSTANCE);
  }

  @NotNull
  public FileType getFileType() {
    return SASSFileType.SASS;
  }

  public String toString() {
    return "SASS File:" + getName();
  }

  public String getDeclarationsTerminator() {
    // No text is needed to end a declaration, matching isIndentBased returning true.
    return EMPTY_STRING;
  }

  public boolean isIndentBased() {
    return true;
  }
}
