// Plain stand-in for the host's IndentPreprocessorParser: the CSS parser base for a syntax that nests by indentation, read from the hidden INDENT and EOL tokens.
package com.intellij.psi.css.impl.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.tree.IElementType;

public abstract class IndentPreprocessorParser extends CssParserBase {
  /** Binds to a block the comment lines and the indent before its first token, not the line break that ends the line before. */
  protected static final WhitespacesAndCommentsBinder COMMENTS_AND_INDENT_BEFORE_BINDER = (tokens, atStreamEdge, text) -> {
    for (int i = 0; i < tokens.size(); i++) {
      if (isLineBreak(text.get(i))) return i + 1;
    }
    return 0;
  };

  /** Binds to a block the white space and comments after it on its last line, not the line break. */
  protected static final WhitespacesAndCommentsBinder WHITE_SPACES_AFTER_BINDER = (tokens, atStreamEdge, text) -> {
    int i = 0;
    while (i < tokens.size() && !isLineBreak(text.get(i))) i++;
    return i;
  };

  private int myMeasuredTokenIndex = -1;
  private int myCurrentIndent;

  protected abstract IElementType getIndentElementType();

  protected abstract IElementType getEolElementType();

  private static boolean isLineBreak(CharSequence text) {
    return text.toString().indexOf('\n') >= 0;
  }

  /** Whether only white space and comments stand between the current token and the line break (or text start) before it. */
  @Override
  public boolean isNewLine() {
    for (int i = -1; ; i--) {
      IElementType type = rawLookup(i);
      if (type == null || type == getEolElementType()) return true;
      if (!getWhitespaceTokenSet().contains(type) && !getComments().contains(type)) return false;
    }
  }

  /** The indent of the line that holds the current token; -1 at the end of the text. */
  @Override
  protected int getCurrentIndent() {
    if (myMeasuredTokenIndex != getBuilder().rawTokenIndex()) recalculateCurrentIndent();
    return myCurrentIndent;
  }

  /** Measures the current token's line anew: the width of the INDENT token that opens it. */
  protected void recalculateCurrentIndent() {
    PsiBuilder builder = getBuilder();
    myMeasuredTokenIndex = builder.rawTokenIndex();
    int start = 0;
    while (rawLookup(start - 1) != null && rawLookup(start - 1) != getEolElementType()) start--;
    myCurrentIndent = eof() ? -1
                            : rawLookup(start) == getIndentElementType() ? builder.rawTokenTypeStart(start + 1) - builder.rawTokenTypeStart(start) : 0;
  }

  /** Reports the rest of the line unless the line has ended. */
  protected void expectEolOrEof() {
    if (!eof() && !isNewLine()) errorUntilEol(CssBundle.message("expected", "end of line"));
  }

  protected void errorUntilEol(String message) {
    PsiBuilder.Marker error = mark();
    advanceUntilEol();
    error.error(message);
  }

  protected void advanceUntilEol() {
    while (!eof() && !isNewLine()) advance();
  }
}
