/*
 * Highlights indented Sass by pairing the Sass highlighting lexer with the colour table shared
 * with SCSS.
 */
package org.jetbrains.plugins.sass.highlighting;

import com.intellij.lexer.Lexer;

import org.jetbrains.plugins.sass.lexer.SASSHighlighterLexer;

public class SASSSyntaxHighlighter extends SassScssSyntaxHighlighter {
  @Override
  public Lexer getHighlightingLexer() {
    return new SASSHighlighterLexer();
  }
}
