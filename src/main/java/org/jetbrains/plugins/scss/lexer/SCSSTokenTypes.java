/*
 * Declares the SCSS-specific token types as shared constants, together with token sets that group
 * them. Each constant is a single instance, so code elsewhere compares types by identity.
 * SCSSHighlightingLexer caches any type in KEYWORDS as the current token's type, and it emits
 * KEYWORD for the words from, through and to.
 */
package org.jetbrains.plugins.scss.lexer;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.scss.SCSSTokenType;

public interface SCSSTokenTypes
{

  IElementType FUNCTION_KEYWORD = new SCSSTokenType("SCSS_FUNCTION_KEYWORD");
  IElementType RETURN = new SCSSTokenType("SCSS_RETURN");
  IElementType VARIABLE = new SCSSTokenType("SCSS_VARIABLE");
  IElementType INCLUDE = new SCSSTokenType("SCSS_INCLUDE");
  IElementType MIXIN = new SCSSTokenType("SCSS_MIXIN");
  IElementType IF = new SCSSTokenType("SCSS_IF");
  IElementType ELSE = new SCSSTokenType("SCSS_ELSE");
  IElementType WHILE = new SCSSTokenType("SCSS_WHILE");
  IElementType FOR = new SCSSTokenType("SCSS_FOR");
  IElementType EACH = new SCSSTokenType("SCSS_EACH");
  IElementType EXTEND = new SCSSTokenType("SCSS_EXTEND");

  IElementType WARN = new SCSSTokenType("SCSS_WARN");
  IElementType DEBUG = new SCSSTokenType("SCSS_DEBUG");


  /**
   * This is the single type SCSSHighlightingLexer returns for from, through and to outside
   * keyframes.
   */
  IElementType KEYWORD = new SCSSTokenType("SCSS_KEYWORD");
  IElementType DEFAULT = new SCSSTokenType("SCSS_DEFAULT");
  IElementType AT_ROOT_SYM = new SCSSTokenType("SCSS_AT_ROOT");
  IElementType GLOBAL = new SCSSTokenType("SCSS_GLOBAL_FLAG");
  IElementType OPTIONAL = new SCSSTokenType("SCSS_OPTIONAL_FLAG");

  /**
   * INCLUDE, MIXIN, EXTEND, DEFAULT, GLOBAL and OPTIONAL are not in this set, so getTokenType()
   * does not take its keyword branch for them.
   */
  TokenSet KEYWORDS = TokenSet.create(IF, ELSE, WHILE, FOR, WARN, DEBUG, EACH, RETURN, AT_ROOT_SYM, FUNCTION_KEYWORD, KEYWORD);


  IElementType COMMENT = new SCSSTokenType("SCSS_COMMENT");

  IElementType EQQ = new SCSSTokenType("SCSS_EQQ");
  IElementType NEQ = new SCSSTokenType("SCSS_NEQ");
  IElementType GE = new SCSSTokenType("SCSS_GE");
  IElementType LT = new SCSSTokenType("SCSS_LT");
  IElementType LE = new SCSSTokenType("SCSS_LE");

  IElementType AMPERSAND = new SCSSTokenType("SCSS_AMPERSAND");

  /**
   * These two types are what SCSSHighlightingLexer.isAndOrIdentifier() tests for.
   */
  IElementType AND = new SCSSTokenType("SCSS_AND");
  IElementType OR = new SCSSTokenType("SCSS_OR");
  IElementType NOT = new SCSSTokenType("SCSS_NOT");

  IElementType CONTENT = new SCSSTokenType("SCSS_CONTENT");
  IElementType HASH_SIGN = new SCSSTokenType("HASH_SIGN");
  IElementType UNDERSCORE = new SCSSTokenType("UNDERSCORE");

  IElementType INTERPOLATION_PREFIX = new SCSSTokenType("SCSS_INTERPOLATION_PREFIX");
  IElementType INTERPOLATION_SUFFIX = new SCSSTokenType("SCSS_INTERPOLATION_SUFFIX");

  /**
   * Combines the plain CSS identifier with the underscore, the and/or/not word tokens and the
   * interpolation start.
   */
  TokenSet IDENT_AND_INTERPOLATION = TokenSet.create(CssElementTypes.CSS_IDENT, OR, AND, INTERPOLATION_PREFIX, UNDERSCORE, NOT);
  TokenSet ELEMENTS_AFTER_INTERPOLATION = TokenSet.create(CssElementTypes.CSS_NUMBER, CssElementTypes.CSS_MINUS);
  /**
   * Merges the CSS comment tokens with the SCSS comment type, so code can recognise either kind
   * with one set.
   */
  TokenSet COMMENTS = TokenSet.orSet(CssElementTypes.COMMENTS, TokenSet.create(SCSSTokenTypes.COMMENT));

}
