// Plain stand-in for the host's CssHighlighter: the CSS colour keys that other languages fall back to.
package com.intellij.psi.css.impl.util;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public class CssHighlighter {
  public static final TextAttributesKey CSS_IDENT = createTextAttributesKey("CSS_IDENT");
  public static final TextAttributesKey CSS_STRING = createTextAttributesKey("CSS_STRING");
  public static final TextAttributesKey CSS_KEYWORD = createTextAttributesKey("CSS_KEYWORD");
  public static final TextAttributesKey CSS_IMPORTANT = createTextAttributesKey("CSS_IMPORTANT");
  public static final TextAttributesKey CSS_PROPERTY_NAME = createTextAttributesKey("CSS_PROPERTY_NAME");
  public static final TextAttributesKey CSS_PROPERTY_VALUE = createTextAttributesKey("CSS_PROPERTY_VALUE");
  public static final TextAttributesKey CSS_TAG_NAME = createTextAttributesKey("CSS_TAG_NAME");
  public static final TextAttributesKey CSS_FUNCTION = createTextAttributesKey("CSS_FUNCTION");
  public static final TextAttributesKey CSS_URL = createTextAttributesKey("CSS_URL");
  public static final TextAttributesKey CSS_COMMENT = createTextAttributesKey("CSS_COMMENT");
  public static final TextAttributesKey CSS_NUMBER = createTextAttributesKey("CSS_NUMBER");
  public static final TextAttributesKey CSS_COLOR = createTextAttributesKey("CSS_COLOR");
  public static final TextAttributesKey CSS_PSEUDO = createTextAttributesKey("CSS_PSEUDO");
  public static final TextAttributesKey CSS_ID_SELECTOR = createTextAttributesKey("CSS_ID_SELECTOR");
  public static final TextAttributesKey CSS_UNICODE_RANGE = createTextAttributesKey("CSS_UNICODE_RANGE");
  public static final TextAttributesKey CSS_PARENTHESES = createTextAttributesKey("CSS_PARENTHESES");
  public static final TextAttributesKey CSS_BRACKETS = createTextAttributesKey("CSS_BRACKETS");
  public static final TextAttributesKey CSS_BRACES = createTextAttributesKey("CSS_BRACES");
  public static final TextAttributesKey CSS_DOT = createTextAttributesKey("CSS_DOT");
  public static final TextAttributesKey CSS_SEMICOLON = createTextAttributesKey("CSS_SEMICOLON");
  public static final TextAttributesKey CSS_COLON = createTextAttributesKey("CSS_COLON");
  public static final TextAttributesKey CSS_COMMA = createTextAttributesKey("CSS_COMMA");
  public static final TextAttributesKey CSS_OPERATORS = createTextAttributesKey("CSS_OPERATORS");
  public static final TextAttributesKey CSS_BAD_CHARACTER = createTextAttributesKey("CSS_BAD_CHARACTER");
}
