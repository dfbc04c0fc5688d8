/*
 * Defines the SASS/SCSS editor color keys, each registered under its own external name and, for
 * most keys, a fallback key, usually a CSS one. A color scheme without SASS entries therefore
 * draws Sass tokens like their CSS counterparts. The class only holds constants. Each key can be
 * given its own colors while it still inherits from its fallback until then.
 */
package org.jetbrains.plugins.sass.highlighting;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.css.impl.util.CssHighlighter;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public final class SassScssHighlightingColors {

  /**
   * The first argument is the key's external name, which color schemes store, so changing it drops
   * any saved customization of that key.
   */
  public static final TextAttributesKey IDENTIFIER = createTextAttributesKey("SASS_IDENTIFIER", CssHighlighter.CSS_IDENT);
  /**
   * Variables borrow the instance-field color from the language defaults rather than a CSS key.
   */
  public static final TextAttributesKey VARIABLE = createTextAttributesKey("SASS_VARIABLE", DefaultLanguageHighlighterColors.INSTANCE_FIELD);
  public static final TextAttributesKey STRING = createTextAttributesKey("SASS_STRING", CssHighlighter.CSS_STRING);
  public static final TextAttributesKey EXTEND = createTextAttributesKey("SASS_EXTEND", CssHighlighter.CSS_KEYWORD);

  /**
   * EXTEND and KEYWORD share the CSS keyword fallback but remain separate keys, so a scheme can
   * recolor them apart.
   */
  public static final TextAttributesKey KEYWORD = createTextAttributesKey("SASS_KEYWORD", CssHighlighter.CSS_KEYWORD);

  public static final TextAttributesKey IMPORTANT = createTextAttributesKey("SASS_IMPORTANT", CssHighlighter.CSS_IMPORTANT);
  /**
   * DEFAULT, GLOBAL and OPTIONAL fall back to the same CSS important-marker key as IMPORTANT, so
   * by default they all look alike.
   */
  public static final TextAttributesKey DEFAULT = createTextAttributesKey("SASS_DEFAULT", CssHighlighter.CSS_IMPORTANT);
  public static final TextAttributesKey GLOBAL = createTextAttributesKey("SASS_GLOBAL", CssHighlighter.CSS_IMPORTANT);
  public static final TextAttributesKey OPTIONAL = createTextAttributesKey("SASS_OPTIONAL", CssHighlighter.CSS_IMPORTANT);
  public static final TextAttributesKey PROPERTY_NAME = createTextAttributesKey("SASS_PROPERTY_NAME", CssHighlighter.CSS_PROPERTY_NAME);
  public static final TextAttributesKey PROPERTY_VALUE = createTextAttributesKey("SASS_PROPERTY_VALUE", CssHighlighter.CSS_PROPERTY_VALUE);
  public static final TextAttributesKey TAG_NAME = createTextAttributesKey("SASS_TAG_NAME", CssHighlighter.CSS_TAG_NAME);
  public static final TextAttributesKey FUNCTION = createTextAttributesKey("SASS_FUNCTION", CssHighlighter.CSS_FUNCTION);
  public static final TextAttributesKey URL = createTextAttributesKey("SASS_URL", CssHighlighter.CSS_URL);

  /**
   * Created without a fallback, so a scheme that has no entry for this key gives mixins no
   * inherited attributes.
   */
  public static final TextAttributesKey MIXIN = createTextAttributesKey("SASS_MIXIN");

  /**
   * Interpolation falls back to plain text rather than to any CSS key.
   */
  public static final TextAttributesKey INTERPOLATION = createTextAttributesKey("SASS_INTERPOLATION", HighlighterColors.TEXT);
  
  public static final TextAttributesKey COMMENT = createTextAttributesKey("SASS_COMMENT", CssHighlighter.CSS_COMMENT);
  public static final TextAttributesKey NUMBER = createTextAttributesKey("SASS_NUMBER", CssHighlighter.CSS_NUMBER);
  public static final TextAttributesKey COLOR = createTextAttributesKey("SASS_COLOR", CssHighlighter.CSS_COLOR);
  public static final TextAttributesKey PSEUDO = createTextAttributesKey("SASS_PSEUDO", CssHighlighter.CSS_PSEUDO);
  public static final TextAttributesKey ID_SELECTOR = createTextAttributesKey("SASS_ID_SELECTOR", CssHighlighter.CSS_ID_SELECTOR);
  public static final TextAttributesKey UNICODE_RANGE = createTextAttributesKey("SASS_UNICODE_RANGE", CssHighlighter.CSS_UNICODE_RANGE);

  /**
   * The bracket and punctuation keys below map one to one onto their CSS equivalents.
   */
  public static final TextAttributesKey PARENTHESES = createTextAttributesKey("SASS_PARENTHESES", CssHighlighter.CSS_PARENTHESES);
  public static final TextAttributesKey BRACKETS = createTextAttributesKey("SASS_BRACKETS", CssHighlighter.CSS_BRACKETS);
  public static final TextAttributesKey BRACES = createTextAttributesKey("SASS_BRACES", CssHighlighter.CSS_BRACES);

  public static final TextAttributesKey DOT = createTextAttributesKey("SASS_DOT", CssHighlighter.CSS_DOT);
  public static final TextAttributesKey SEMICOLON = createTextAttributesKey("SASS_SEMICOLON", CssHighlighter.CSS_SEMICOLON);
  public static final TextAttributesKey COLON = createTextAttributesKey("SASS_COLON", CssHighlighter.CSS_COLON);
  public static final TextAttributesKey COMMA = createTextAttributesKey("SASS_COMMA", CssHighlighter.CSS_COMMA);
  public static final TextAttributesKey OPERATORS = createTextAttributesKey("SASS_OPERATORS", CssHighlighter.CSS_OPERATORS);

  public static final TextAttributesKey BAD_CHARACTER = createTextAttributesKey("SASS_BAD_CHARACTER", CssHighlighter.CSS_BAD_CHARACTER);

  /**
   * Private so the class is used only through its static keys.
   */
  private SassScssHighlightingColors() {
  }
}
