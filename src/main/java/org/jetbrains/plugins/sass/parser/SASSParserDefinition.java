/*
 * Fits the indented syntax into the platform by extending the SCSS parser definition. It replaces
 * the lexer, parser, file node type, white-space and comment token sets, and the PSI file class.
 */
package org.jetbrains.plugins.sass.parser;

import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.sass.lexer.SASSLexer;
import org.jetbrains.plugins.sass.psi.SASSElementTypes;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.sass.psi.impl.SASSFileImpl;
import org.jetbrains.plugins.scss.parser.SCSSParserDefinition;

/**
 * The indented syntax: its own lexer, parser and file; line breaks and indents are white space too. Elements are made
 * as for SCSS.
 */
public class SASSParserDefinition extends SCSSParserDefinition {
  @Override
  public Lexer createLexer(Project project) {
    // A new lexer on every call, since a lexer keeps its position and state while it runs.
    return new SASSLexer();
  }

  @Override
  public PsiParser createParser(Project project) {
    return new SASSParser();
  }

  @Override
  public IFileElementType getFileNodeType() {
    return SASSElementTypes.SASS_FILE;
  }

  @Override
  public TokenSet getWhitespaceTokens() {
    // The parser skips tokens in this set between the tokens it reads, so it must match what
    // SASSLexer emits.
    return SASSTokenTypes.WHITESPACE_TOKENS;
  }

  @Override
  public TokenSet getCommentTokens() {
    return SASSTokenTypes.COMMENTS;
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    // The root PSI element of every Sass file is a SASSFileImpl.
    return new SASSFileImpl(viewProvider);
  }
}
