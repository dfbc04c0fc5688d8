// Plain stand-in for the host's CssMathParser: the expression inside calc( ), "*" and "/" binding tighter than "+" and "-".
package com.intellij.psi.css.impl.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

public class CssMathParser {
  private final CssParserBase myParser;

  public CssMathParser(CssParserBase parser) {
    myParser = parser;
  }

  /** Parses the expression after "calc(", up to its closing parenthesis, which is left to the caller. */
  public boolean parse() {
    return parseSum();
  }

  private boolean parseSum() {
    PsiBuilder.Marker operation = myParser.mark();
    boolean result = parseProduct(null);
    while (result && !isNewLine() && myParser.currentTokenIn(CssElementTypes.CSS_PLUS, CssElementTypes.CSS_MINUS)) {
      IElementType operator = getTokenType();
      myParser.advance();
      if (!parseProduct(operator)) myParser.error(CssBundle.message("expected", "term"));
      operation.done(CssElementTypes.CSS_MATH_EXPRESSION);
      operation = operation.precede();
    }
    operation.drop();
    return result;
  }

  private boolean parseProduct(IElementType prevOperation) {
    PsiBuilder.Marker operation = myParser.mark();
    boolean result = parseTerm(prevOperation);
    while (result && !isNewLine() && myParser.currentTokenIn(myParser.getMultiplyToken(), CssElementTypes.CSS_SLASH)) {
      IElementType operator = getTokenType();
      myParser.advance();
      if (!parseTerm(operator)) myParser.error(CssBundle.message("expected", "term"));
      operation.done(CssElementTypes.CSS_MATH_EXPRESSION);
      operation = operation.precede();
    }
    operation.drop();
    return result;
  }

  /** A number, function, name or parenthesized expression; after "+" or "-", CSS wants white space before it. */
  protected boolean parseTerm(IElementType prevOperation) {
    if (isNewLine()) return false;
    if ((prevOperation == CssElementTypes.CSS_PLUS || prevOperation == CssElementTypes.CSS_MINUS) && !myParser.hasWhitespaceBefore()) {
      myParser.error(CssBundle.message("expected", "white space"));
    }
    if (getTokenType() == CssElementTypes.CSS_LPAREN) {
      myParser.advance();
      if (!parseSum()) myParser.error(CssBundle.message("expected", "term"));
      myParser.parseRightParenthesis();
      return true;
    }
    return myParser.parseSimpleExpression();
  }

  protected IElementType getTokenType() {
    return myParser.getTokenType();
  }

  /** Whether the current token starts a line of an indented syntax, which ends the expression. */
  public boolean isNewLine() {
    return false;
  }
}
