/*
 * Highlights SCSS with the behaviour inherited from SassScssSyntaxHighlighter, but gives it a new
 * SCSSHighlightingLexer on each call.
 */
package org.jetbrains.plugins.scss.highlighting;

import com.intellij.lexer.Lexer;

import org.jetbrains.plugins.sass.highlighting.SassScssSyntaxHighlighter;
import org.jetbrains.plugins.scss.lexer.SCSSHighlightingLexer;

public class SCSSSyntaxHighlighter extends SassScssSyntaxHighlighter {
  @Override
  public Lexer getHighlightingLexer() {
    return new SCSSHighlightingLexer();
  }
}
