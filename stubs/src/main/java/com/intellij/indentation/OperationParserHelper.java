// Plain stand-in for the host's OperationParserHelper: parses operations by operator priority on top of a parser's simple expressions.
package com.intellij.indentation;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public class OperationParserHelper {
  public interface BinaryOperationParser {
    PsiBuilder getBuilder();

    boolean parseSimpleExpression();

    TokenSet getWhitespaceTokenSet();

    TokenSet getPrefixOperators();

    TokenSet getPostfixOperators();

    /** Index 0 holds the operators that bind tightest. */
    TokenSet[] getOperatorsByPriority();

    IElementType getPostfixExpressionElementType();

    IElementType getPrefixExpressionElementType();

    /** The node type of an operation, one per priority level. */
    IElementType[] getOperationElementTypes();
  }

  /**
   * Parses an operation of the given priority level and tighter ones. An operator with nothing before it (as in
   * "not $a" or "-$a") still makes an operation; one written as a sign, with white space before it and none after,
   * ends the operation, so "0 -1px" stays two terms.
   */
  public static boolean callParsingBinaryOperation(BinaryOperationParser parser, int level) {
    if (level < 0) return parseUnary(parser);
    PsiBuilder builder = parser.getBuilder();
    PsiBuilder.Marker operation = builder.mark();
    boolean result = callParsingBinaryOperation(parser, level - 1);
    while (parser.getOperatorsByPriority()[level].contains(builder.getTokenType()) && (!result || !isSign(parser))) {
      builder.advanceLexer();
      if (!callParsingBinaryOperation(parser, level - 1)) builder.error("expression expected");
      operation.done(parser.getOperationElementTypes()[level]);
      operation = operation.precede();
      result = true;
    }
    operation.drop();
    return result;
  }

  private static boolean parseUnary(BinaryOperationParser parser) {
    PsiBuilder builder = parser.getBuilder();
    PsiBuilder.Marker expression = builder.mark();
    if (parser.getPrefixOperators().contains(builder.getTokenType())) {
      builder.advanceLexer();
      if (!parseUnary(parser)) builder.error("expression expected");
      expression.done(parser.getPrefixExpressionElementType());
      return true;
    }
    if (!parser.parseSimpleExpression()) {
      expression.drop();
      return false;
    }
    if (parser.getPostfixOperators().contains(builder.getTokenType())) {
      builder.advanceLexer();
      expression.done(parser.getPostfixExpressionElementType());
    }
    else {
      expression.drop();
    }
    return true;
  }

  private static boolean isSign(BinaryOperationParser parser) {
    TokenSet whitespaces = parser.getWhitespaceTokenSet();
    PsiBuilder builder = parser.getBuilder();
    return whitespaces.contains(builder.rawLookup(-1)) && !whitespaces.contains(builder.rawLookup(1));
  }
}
