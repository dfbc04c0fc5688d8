/*
 * Tells the platform how to read SCSS: SCSSLexer and SCSSParser build a tree rooted at SCSS_FILE,
 * and the token sets mark which leaves are whitespace, comments and strings. createElement and
 * createFile then turn the nodes into PSI.
 */
package org.jetbrains.plugins.scss.parser;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.lexer.SCSSLexer;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;
import org.jetbrains.plugins.scss.psi.SCSSFileImpl;
import org.jetbrains.plugins.scss.psi.stubs.types.ScssStubElementType;

public class SCSSParserDefinition implements ParserDefinition {
  /**
   * Only the CSS string token is reported as a string literal; no SCSS token is added to this set.
   */
  private static final TokenSet STRINGS = TokenSet.create(CssElementTypes.CSS_STRING_TOKEN);

  @Override
  public Lexer createLexer(Project project) {
    return new SCSSLexer();
  }

  @Override
  public PsiParser createParser(Project project) {
    return new SCSSParser();
  }

  @Override
  public IFileElementType getFileNodeType() {
    return SCSSElementTypes.SCSS_FILE;
  }

  @Override
  public TokenSet getWhitespaceTokens() {
    // Whitespace comes from the CSS token set but comments come from the SCSS set, so a comment
    // token from the lexer is treated as a comment only if it is in SCSSTokenTypes.COMMENTS.
    return CssElementTypes.WHITESPACES;
  }

  @Override
  public TokenSet getCommentTokens() {
    return SCSSTokenTypes.COMMENTS;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return STRINGS;
  }

  /** Stub-based elements (mixins, functions, variables, placeholders) come from their types; the rest is wrapped. */
  @Override
  public PsiElement createElement(ASTNode node) {
    final IElementType type = node.getElementType();
    // A stub type builds here the same class its createPsi builds from a stub, so an element has
    // one type whether it comes from the parsed tree or from a stub.
    return type instanceof ScssStubElementType ? ((ScssStubElementType<?, ?>)type).createElement(node) : new ASTWrapperPsiElement(node);
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new SCSSFileImpl(viewProvider);
  }
}
