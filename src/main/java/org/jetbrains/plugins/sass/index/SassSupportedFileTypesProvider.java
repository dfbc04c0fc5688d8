/*
 * Plugs the SASS file type and language into the CSS index support, scanning SASS files with the
 * highlighting lexer during indexing.
 */
package org.jetbrains.plugins.sass.index;

import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.css.index.CssSupportedFileTypesProvider;

import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.sass.SASSLanguage;
import org.jetbrains.plugins.sass.lexer.SASSHighlighterLexer;

public class SassSupportedFileTypesProvider extends CssSupportedFileTypesProvider {

  @Override
  public LanguageFileType getSupportedFileType() {
    return SASSFileType.SASS;
  }

  @Override
  public Language getLanguage() {
    return SASSLanguage.INSTANCE;
  }

  @Override
  public Lexer getIndexingLexer() {
    // A new lexer is returned on each call because the lexer keeps per-scan state in its fields.
    return new SASSHighlighterLexer();
  }
}
