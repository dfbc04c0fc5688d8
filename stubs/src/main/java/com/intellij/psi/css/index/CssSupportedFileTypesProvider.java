// Plain stand-in for the host's CssSupportedFileTypesProvider: a file type whose CSS ids and classes the CSS support indexes, with the lexer it reads them with.
package com.intellij.psi.css.index;

import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;

public abstract class CssSupportedFileTypesProvider {
  public abstract LanguageFileType getSupportedFileType();

  public abstract Language getLanguage();

  public abstract Lexer getIndexingLexer();
}
