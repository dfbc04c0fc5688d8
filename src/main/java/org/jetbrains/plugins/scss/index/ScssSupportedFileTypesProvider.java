/*
 * Registers SCSS with the CSS indexing support by naming its file type and language and by
 * supplying the lexer used while indexing.
 */
package org.jetbrains.plugins.scss.index;

import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.css.index.CssSupportedFileTypesProvider;

import org.jetbrains.plugins.scss.SCSSFileType;
import org.jetbrains.plugins.scss.SCSSLanguage;
import org.jetbrains.plugins.scss.lexer.SCSSHighlightingLexer;

public class ScssSupportedFileTypesProvider extends CssSupportedFileTypesProvider {
  public LanguageFileType getSupportedFileType() {
    return SCSSFileType.SCSS;
  }

  public Language getLanguage() {
    return SCSSLanguage.INSTANCE;
  }

  @Override
  public Lexer getIndexingLexer() {
    // A new highlighting lexer is created on each call, so separate callers do not share lexer
    // state.
    return new SCSSHighlightingLexer();
  }
}
