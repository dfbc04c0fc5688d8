package org.jetbrains.plugins.sass.lexer;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.lexer.SCSSLexer;

/**
 * Lexer for indented Sass. Each line break is an EOL token and the spaces that start a line are an
 * INDENT token; a comment that starts its line runs on over the lines indented deeper, other comments
 * end with their line; "+name" at the start of a line includes a mixin; a bare "@import" path is a string.
 */
public class SASSLexer extends SCSSLexer {
  /** Set in the state once a line has a token other than its indent; cleared by a line break. */
  private static final int MID_LINE_FLAG = 0x10;
  /** Set in the state from "@import" on while only white space, commas, strings and urls follow. */
  private static final int IMPORT_FLAG = 0x80;
  private static final TokenSet IMPORT_LIST =
    TokenSet.create(CssElementTypes.CSS_WHITE_SPACE, CssElementTypes.CSS_COMMA, CssElementTypes.CSS_STRING_TOKEN, CssElementTypes.CSS_URL);

  @Override
  protected IElementType lex(int start) {
    char c = myBuffer.charAt(start);
    boolean lineStart = (myState & MID_LINE_FLAG) == 0;
    // Only "\n" or "\r\n" breaks a line; "\r\n" is one EOL token two characters long.
    if (c == '\n' || c == '\r' && at(start + 1) == '\n') {
      myPos = start + (c == '\r' ? 2 : 1);
      return SASSTokenTypes.EOL;
    }
    if (c == ' ' || c == '\t' || c == '\f' || c == '\r') {
      myPos = start + 1;
      while ((c = at(myPos)) == ' ' || c == '\t' || c == '\f' || c == '\r' && at(myPos + 1) != '\n') myPos++;
      // Blanks count as an indent only before any other token on the line.
      return lineStart ? SASSTokenTypes.INDENT : CssElementTypes.CSS_WHITE_SPACE;
    }
    // This check must come before the two below, which handle comments that do not start their
    // line.
    if (c == '/' && (at(start + 1) == '/' || at(start + 1) == '*') && lineStart) {
      myPos = commentEnd(start);
      return at(start + 1) == '/' ? SASSTokenTypes.SILENT_COMMENT : SASSTokenTypes.LOUD_COMMENT;
    }
    if (c == '/' && at(start + 1) == '/') {
      myPos = lineEnd(start);
      return SASSTokenTypes.SILENT_COMMENT;
    }
    if (c == '/' && at(start + 1) == '*') {
      int end = lineEnd(start);
      myPos = start + 2;
      while (myPos < end && !(at(myPos) == '*' && at(myPos + 1) == '/')) myPos++;
      myPos = Math.min(myPos + 2, end);
      return SASSTokenTypes.LOUD_COMMENT;
    }
    // Only the "+" becomes INCLUDE; the name after it is lexed as the next token.
    if (c == '+' && lineStart && isNameStart(start + 1)) {
      myPos = start + 1;
      return SASSTokenTypes.INCLUDE;
    }
    IElementType type = super.lex(start);
    // A path without quotes (not "url(") runs up to a comma, white space or the line's end.
    boolean path = (myState & IMPORT_FLAG) != 0 && !IMPORT_LIST.contains(type) && type != CssElementTypes.CSS_FUNCTION_TOKEN;
    // A path starts only right after "@import" or a comma, so "@import foo, bar" gives two
    // strings.
    if (!path || !afterImportOrComma(start)) return type;
    myPos = start;
    while (myPos < getBufferEnd() && ", \t\n\r\f".indexOf(at(myPos)) < 0) myPos++;
    return CssElementTypes.CSS_STRING_TOKEN;
  }

  /** The end of a comment at the start of its line: the last line indented deeper than that one, blank lines aside. */
  private int commentEnd(int start) {
    // Spaces and tabs each count as one column of indent.
    int indent = start - blanksStart(start);
    int end = lineEnd(start);
    for (int i = end; i < getBufferEnd(); ) {
      int lineStart = i + (at(i) == '\r' && at(i + 1) == '\n' ? 2 : 1);
      for (i = lineStart; at(i) == ' ' || at(i) == '\t'; ) i++;
      // A blank line neither ends the comment nor extends it.
      if (i == lineEnd(i)) continue;
      // A line indented no deeper than the comment's own line ends the comment.
      if (i - lineStart <= indent) break;
      end = i = lineEnd(i);
    }
    return end;
  }

  /** Whether a comma or "@import" stands before start, past blanks. */
  private boolean afterImportOrComma(int start) {
    int i = blanksStart(start);
    // Compares the 7 characters before the blanks with "@import".
    return i > 0 && myBuffer.charAt(i - 1) == ',' || i >= 7 && "@import".contentEquals(myBuffer.subSequence(i - 7, i));
  }

  /** The start of the spaces and tabs that end at i (read even before the lexed range). */
  private int blanksStart(int i) {
    while (i > 0 && (myBuffer.charAt(i - 1) == ' ' || myBuffer.charAt(i - 1) == '\t')) i--;
    return i;
  }

  @Override
  protected IElementType keyword(String word) {
    return "only".equals(word) ? SASSTokenTypes.ONLY : super.keyword(word);
  }

  @Override
  protected int nextState(IElementType type) {
    // A line break clears every flag, so each line starts in state 0.
    if (type == SASSTokenTypes.EOL) return 0;
    int state = super.nextState(type);
    boolean importList = type == CssElementTypes.CSS_IMPORT_SYM || (state & IMPORT_FLAG) != 0 && IMPORT_LIST.contains(type);
    state = importList ? state | IMPORT_FLAG : state & ~IMPORT_FLAG;
    // An indent leaves the line at its start; any other token marks it as mid-line.
    return type == SASSTokenTypes.INDENT ? state : state | MID_LINE_FLAG;
  }
}
