/*
 * Maps lexer token types to editor colour keys for both Sass and SCSS. A static table, filled once
 * when the class loads, pairs each token type with one key, and subclasses supply only the lexer.
 * A lookup returns that key, or an empty array for tokens that are not mapped.
 */
package org.jetbrains.plugins.sass.highlighting;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

import static org.jetbrains.plugins.sass.highlighting.SassScssHighlightingColors.*;

/**
 * The token colours shared by Sass and SCSS; each syntax supplies its highlighting lexer.
 */
public abstract class SassScssSyntaxHighlighter implements SyntaxHighlighter {
  /**
   * A shared empty result, so tokens without a colour need no new array.
   */
  private static final TextAttributesKey[] NO_KEYS = new TextAttributesKey[0];
  /**
   * Written only by the static initializer and read afterwards, with at most one key for each
   * token type.
   */
  private static final Map<IElementType, TextAttributesKey> KEYS = new HashMap<>();

  static {
    map(VARIABLE, SCSSTokenTypes.VARIABLE);
    map(MIXIN, SCSSTokenTypes.MIXIN);
    map(EXTEND, SCSSTokenTypes.EXTEND);
    // The keyword sets of both syntaxes get the same keyword colour.
    map(KEYWORD, SASSTokenTypes.KEYWORDS.getTypes());
    map(KEYWORD, SCSSTokenTypes.KEYWORDS.getTypes());
    // CSS at-rule symbols and the media-query words and, or, not and only are also coloured as
    // keywords.
    map(KEYWORD, CssElementTypes.CSS_CHARSET_SYM, CssElementTypes.CSS_SUPPORTS_SYM, CssElementTypes.CSS_PAGE_SYM,
        CssElementTypes.CSS_FONTFACE_SYM, CssElementTypes.CSS_NAMESPACE_SYM, CssElementTypes.CSS_VIEWPORT_SYM,
        SCSSTokenTypes.AND, SCSSTokenTypes.OR, SCSSTokenTypes.NOT, SASSTokenTypes.ONLY);
    map(DEFAULT, SCSSTokenTypes.DEFAULT);
    map(GLOBAL, SCSSTokenTypes.GLOBAL);
    map(OPTIONAL, SCSSTokenTypes.OPTIONAL);
    map(IMPORTANT, CssElementTypes.CSS_IMPORTANT);
    map(IDENTIFIER, CssElementTypes.CSS_IDENT);
    map(PROPERTY_NAME, CssElementTypes.CSS_PROPERTY_NAME);
    map(PROPERTY_VALUE, CssElementTypes.CSS_PROPERTY_VALUE);
    map(TAG_NAME, CssElementTypes.CSS_TAG_NAME);
    // CSS hash tokens and the SCSS hash sign share the ID selector colour.
    map(ID_SELECTOR, CssElementTypes.CSS_HASH, SCSSTokenTypes.HASH_SIGN);
    map(FUNCTION, CssElementTypes.CSS_FUNCTION_TOKEN);
    map(URL, CssElementTypes.CSS_URL);
    map(NUMBER, CssElementTypes.CSS_NUMBER);
    map(STRING, CssElementTypes.CSS_STRING_TOKEN);
    map(UNICODE_RANGE, CssElementTypes.CSS_UNICODE_RANGE);
    // Every comment form shares one colour: CSS, SCSS, and Sass silent and loud comments.
    map(COMMENT, CssElementTypes.CSS_COMMENT, SCSSTokenTypes.COMMENT, SASSTokenTypes.SILENT_COMMENT, SASSTokenTypes.LOUD_COMMENT);
    map(INTERPOLATION, SCSSTokenTypes.INTERPOLATION_PREFIX, SCSSTokenTypes.INTERPOLATION_SUFFIX);
    // Before the punctuation: the operator set holds the comma too.
    map(OPERATORS, SASSTokenTypes.OPERATORS.getTypes());
    // The attribute-selector matchers, the ~ and | combinators and the & parent reference are
    // coloured as operators.
    map(OPERATORS, CssElementTypes.CSS_INCLUDES, CssElementTypes.CSS_DASHMATCH, CssElementTypes.CSS_BEGINS_WITH,
        CssElementTypes.CSS_ENDS_WITH, CssElementTypes.CSS_CONTAINS, CssElementTypes.CSS_TILDA, CssElementTypes.CSS_PIPE,
        SCSSTokenTypes.AMPERSAND);
    map(PARENTHESES, CssElementTypes.CSS_LPAREN, CssElementTypes.CSS_RPAREN);
    map(BRACKETS, CssElementTypes.CSS_LBRACKET, CssElementTypes.CSS_RBRACKET);
    map(BRACES, CssElementTypes.CSS_LBRACE, CssElementTypes.CSS_RBRACE);
    map(DOT, CssElementTypes.CSS_PERIOD);
    map(SEMICOLON, CssElementTypes.CSS_SEMICOLON);
    map(COLON, CssElementTypes.CSS_COLON);
    // Because map replaces an earlier entry, this later call gives the comma COMMA; moving it
    // above the operator calls would leave the comma coloured as an operator.
    map(COMMA, CssElementTypes.CSS_COMMA);
    map(BAD_CHARACTER, CssElementTypes.CSS_BAD_CHARACTER);
  }

  private static void map(TextAttributesKey key, IElementType... types) {
    // For a type mapped twice, the later call wins, so the order of the calls above settles any
    // overlap.
    for (IElementType type : types) KEYS.put(type, key);
  }

  @Override
  public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
    TextAttributesKey key = KEYS.get(tokenType);
    // A fresh one-element array is returned on each hit, and the result is never null.
    return key == null ? NO_KEYS : new TextAttributesKey[]{key};
  }
}
