/*
 * Lists the token types seen in Sass source. Most reuse CSS and SCSS token types so shared CSS
 * code recognises them. A few are Sass-only: indentation, line ends, both comment kinds, a generic
 * operation, the underscore and the only keyword. The token sets at the end group these types so
 * parsing code can test membership in one call. Those checks cover comments, keywords, operators,
 * loops, mixin names and whitespace.
 */
package org.jetbrains.plugins.sass.psi;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

public interface SASSTokenTypes {
  IElementType INTERPOLATION_PREFIX = SCSSTokenTypes.INTERPOLATION_PREFIX;
  IElementType INTERPOLATION_SUFFIX = SCSSTokenTypes.INTERPOLATION_SUFFIX;

  IElementType HASH_SIGN = SCSSTokenTypes.HASH_SIGN;
  IElementType ELSE = SCSSTokenTypes.ELSE;
  IElementType IF = SCSSTokenTypes.IF;
  IElementType WHILE = SCSSTokenTypes.WHILE;
  IElementType FOR = SCSSTokenTypes.FOR;
  IElementType EACH = SCSSTokenTypes.EACH;
  IElementType WARN = SCSSTokenTypes.WARN;
  IElementType DEBUG = SCSSTokenTypes.DEBUG;
  IElementType FUNCTION_KEYWORD = SCSSTokenTypes.FUNCTION_KEYWORD;
  IElementType RETURN = SCSSTokenTypes.RETURN;

  IElementType FUNCTION_TOKEN = CssElementTypes.CSS_FUNCTION_TOKEN;
  IElementType IDENTIFIER = CssElementTypes.CSS_IDENT;
  IElementType VARIABLE = SCSSTokenTypes.VARIABLE;
  IElementType STRING = CssElementTypes.CSS_STRING_TOKEN;
  IElementType DIRECTIVE = CssElementTypes.CSS_ATKEYWORD;

  IElementType EXTEND_TOKEN = SCSSTokenTypes.EXTEND;
  IElementType AT_ROOT_TOKEN = SCSSTokenTypes.AT_ROOT_SYM;

  IElementType INCLUDE = SCSSTokenTypes.INCLUDE;

  /**
   * Both Sass comment kinds are new types, and COMMENTS groups them with the plain CSS comment
   * token.
   */
  IElementType SILENT_COMMENT = new SASSElementType("silent comment"); // //
  IElementType LOUD_COMMENT = new SASSElementType("loud comment"); // /* */
  IElementType MIXIN = SCSSTokenTypes.MIXIN;

  IElementType OPERATION = new SASSElementType("operation");

  IElementType WHITE_SPACE = CssElementTypes.CSS_WHITE_SPACE;
  /**
   * Indentation and line ends are separate tokens because the indented syntax uses them for
   * nesting. WHITESPACE_TOKENS groups them with ordinary whitespace.
   */
  IElementType INDENT = new SASSElementType("indent");
  IElementType EOL = new SASSElementType("end of line");
  IElementType COLON = CssElementTypes.CSS_COLON;
  IElementType SEMICOLON = CssElementTypes.CSS_SEMICOLON;
  IElementType AMPERSAND = SCSSTokenTypes.AMPERSAND;

  /**
   * Characters the lexer cannot classify map to the CSS bad-character token.
   */
  IElementType CHARACTER = CssElementTypes.CSS_BAD_CHARACTER;
  IElementType NUMBER = CssElementTypes.CSS_NUMBER;

  IElementType PLUS = CssElementTypes.CSS_PLUS;
  IElementType MINUS = CssElementTypes.CSS_MINUS;
  IElementType MULTIPLY = CssElementTypes.CSS_ASTERISK;
  IElementType DIVIDE = CssElementTypes.CSS_SLASH;
  IElementType UNDERSCORE = new SASSElementType("underscore"); // _

  /**
   * Tokens that may directly follow an interpolation or identifier and still continue the same
   * name. The interpolation prefix is included, so interpolations can chain.
   */
  TokenSet TOKENS_AFTER_INTERPOLATION_OR_IDENT =
      TokenSet.create(SASSTokenTypes.IDENTIFIER, SASSTokenTypes.INTERPOLATION_PREFIX, SASSTokenTypes.NUMBER,
                      SASSTokenTypes.MINUS, SASSTokenTypes.UNDERSCORE);

  IElementType GREATER_THAN = CssElementTypes.CSS_GT;
  IElementType EQQ = SCSSTokenTypes.EQQ;
  IElementType NEQ = SCSSTokenTypes.NEQ;
  IElementType GE = SCSSTokenTypes.GE;
  IElementType LESS_THAN = SCSSTokenTypes.LT;
  IElementType LE = SCSSTokenTypes.LE;

  IElementType AND = SCSSTokenTypes.AND;
  IElementType OR = SCSSTokenTypes.OR;
  IElementType NOT = SCSSTokenTypes.NOT;
  /**
   * ONLY is created here, unlike AND and NOT which come from SCSS. SassTokenTypeProvider hands out
   * all three.
   */
  IElementType ONLY = new SASSElementType("only");

  IElementType TILDA = CssElementTypes.CSS_TILDA;
  IElementType EQUALS = CssElementTypes.CSS_EQ;

  IElementType IMPORTANT = CssElementTypes.CSS_IMPORTANT;

  IElementType GLOBAL = SCSSTokenTypes.GLOBAL;
  IElementType OPTIONAL = SCSSTokenTypes.OPTIONAL;
  IElementType DEFAULT = SCSSTokenTypes.DEFAULT;
  IElementType IMPORT = CssElementTypes.CSS_IMPORT_SYM;
  IElementType KEYWORD = CssElementTypes.CSS_KEYWORD;

  TokenSet COMMENTS = TokenSet.create(SASSTokenTypes.LOUD_COMMENT, SASSTokenTypes.SILENT_COMMENT, CssElementTypes.CSS_COMMENT);
  IElementType CONTENT = SCSSTokenTypes.CONTENT;
  /**
   * Mixes Sass control-flow and directive keywords with the CSS media, keyframes and generic
   * keyword tokens.
   */
  TokenSet KEYWORDS =
      TokenSet.create(SASSTokenTypes.DIRECTIVE, SASSTokenTypes.AT_ROOT_TOKEN, SASSTokenTypes.CONTENT, SASSTokenTypes.INCLUDE,
                      SASSTokenTypes.IMPORT, SASSTokenTypes.RETURN, SASSTokenTypes.FUNCTION_KEYWORD, SASSTokenTypes.WARN,
                      SASSTokenTypes.DEBUG, SASSTokenTypes.IF, SASSTokenTypes.ELSE, SASSTokenTypes.WHILE,
                      SASSTokenTypes.FOR, SASSTokenTypes.EACH, CssElementTypes.CSS_MEDIA_SYM, CssElementTypes.CSS_KEYFRAMES_SYM,
                      CssElementTypes.CSS_KEYWORD);

  /**
   * Union of the CSS operator set with arithmetic, comparison, percent and the Sass generic
   * OPERATION token.
   */
  TokenSet OPERATORS =
      TokenSet.orSet(CssElementTypes.OPERATORS,
                     TokenSet.create(SASSTokenTypes.MULTIPLY, SASSTokenTypes.DIVIDE, SASSTokenTypes.PLUS, SASSTokenTypes.MINUS,
                                     SASSTokenTypes.GE, SASSTokenTypes.GREATER_THAN, SASSTokenTypes.LE, SASSTokenTypes.LESS_THAN,
                                     SASSTokenTypes.EQQ, SASSTokenTypes.NEQ, CssElementTypes.CSS_PERCENT,
                                     SASSTokenTypes.OPERATION));


  TokenSet LOOPS = TokenSet.create(SASSTokenTypes.FOR, SASSTokenTypes.EACH, SASSTokenTypes.WHILE);
  /**
   * A mixin name can appear either as a plain identifier or as a function token.
   */
  TokenSet MIXIN_NAMES = TokenSet.create(SASSTokenTypes.IDENTIFIER, SASSTokenTypes.FUNCTION_TOKEN);


  TokenSet WHITESPACE_TOKENS = TokenSet.create(SASSTokenTypes.WHITE_SPACE, SASSTokenTypes.INDENT, SASSTokenTypes.EOL);


  //fixme: dependency on css
  IElementType PROPERTY_NAME = CssElementTypes.CSS_PROPERTY_NAME;
  /**
   * Property value and tag name also point straight at CSS node types.
   */
  IElementType PROPERTY_VALUE = CssElementTypes.CSS_PROPERTY_VALUE;
  IElementType TAG_NAME = CssElementTypes.CSS_TAG_NAME;
}
