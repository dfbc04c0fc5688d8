package org.jetbrains.plugins.sass.lexer;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.lexer.SCSSLexer;

/**
 * Lexer for indented Sass. Each line break is an EOL token and the spaces that start a line are an
 * INDENT token; comments end with their line; "+name" at the start of a line includes a mixin.
 */
public class SASSLexer extends SCSSLexer {
  /** Set in the state once a line has a token other than its indent; cleared by a line break. */
  private static final int MID_LINE_FLAG = 0x10;

  @Override
  protected IElementType lex(int start) {
    char c = myBuffer.charAt(start);
    boolean lineStart = (myState & MID_LINE_FLAG) == 0;
    if (c == '\n' || c == '\r' && at(start + 1) == '\n') {
      myPos = start + (c == '\r' ? 2 : 1);
      return SASSTokenTypes.EOL;
    }
    if (c == ' ' || c == '\t' || c == '\f' || c == '\r') {
      myPos = start + 1;
      while ((c = at(myPos)) == ' ' || c == '\t' || c == '\f' || c == '\r' && at(myPos + 1) != '\n') myPos++;
      return lineStart ? SASSTokenTypes.INDENT : CssElementTypes.CSS_WHITE_SPACE;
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
    if (c == '+' && lineStart && isNameStart(start + 1)) {
      myPos = start + 1;
      return SASSTokenTypes.INCLUDE;
    }
    return super.lex(start);
  }

  @Override
  protected IElementType keyword(String word) {
    return "only".equals(word) ? SASSTokenTypes.ONLY : super.keyword(word);
  }

  @Override
  protected int nextState(IElementType type) {
    if (type == SASSTokenTypes.EOL) return 0;
    int state = super.nextState(type);
    return type == SASSTokenTypes.INDENT ? state : state | MID_LINE_FLAG;
  }
}
