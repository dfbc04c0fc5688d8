/*
 * Highlighting lexer for the indented SASS syntax that wraps a SASSLexer and refines its tokens
 * using flags about the last one or two tokens. advance() updates the flags before delegating.
 * getTokenType() uses those flags and a second look-ahead lexer to reclassify tokens, and the
 * predicates decide whether a selector, property name or property value may appear here. The flags
 * are packed into bit 20 and above of the lexer state, so re-lexing can resume from getState()
 * through initState().
 */
package org.jetbrains.plugins.sass.lexer;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.Suffixes;
import com.intellij.psi.css.impl.util.CssHighlighterLexer;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

public class SASSHighlighterLexer extends CssHighlighterLexer {

  /**
   * Flag masks for the SASS state; getState() shifts them left by 20, so they occupy bits 20 to 28
   * above the CSS lexer's state.
   */
  private static final int MY_AFTER_AFTER_VARIABLE_FLAG = 0x1;
  private static final int MY_AFTER_VARIABLE_FLAG = 0x2;
  private static final int MY_AFTER_EQUALS_FLAG = 0x4;
  private static final int MY_AFTER_NUMBER_FLAG = 0x8;
  private static final int MY_AFTER_AFTER_COLON_FLAG = 0x10;
  private static final int MY_AFTER_IDENT_FLAG = 0x20;
  private static final int MY_AFTER_AFTER_WHITESPACE_FLAG = 0x40;
  private static final int MY_AFTER_WHITESPACE_FLAG = 0x80;
  private static final int MY_AFTER_ESCAPED_COLON_FLAG = 0x100;

  private boolean myAfterEscapedColon = false;
  /**
   * Each "AfterAfter" flag receives the matching "After" flag's previous value in advance(), so it
   * describes the token before the last one.
   */
  private boolean myAfterAfterVariable = false;
  private boolean myAfterVariable = false;
  private boolean myAfterEquals = false;
  private boolean myAfterNumber = false;
  private boolean myAfterAfterColon = false;
  private boolean myAfterIdent = false;

  // The start of the input counts as following whitespace
  private boolean myAfterWhitespace = true;
  private boolean myAfterAfterWhitespace = true;

  /**
   * A second lexer over the same buffer, moved only by lookAhead(), so peeking never changes the
   * delegate's position.
   */
  private final SASSLexer lookAheadLexer;

  public SASSHighlighterLexer() {
    super(new SASSLexer());
    lookAheadLexer = new SASSLexer();
  }

  @Override
  protected void initState(int state) {
    super.initState(state);
    // Drops the CSS lexer's lower 20 bits so that the SASS flags line up with their masks.
    state >>= 20;
    myAfterEscapedColon = (state & MY_AFTER_ESCAPED_COLON_FLAG) != 0;
    myAfterAfterVariable = (state & MY_AFTER_AFTER_VARIABLE_FLAG) != 0;
    myAfterVariable = (state & MY_AFTER_VARIABLE_FLAG) != 0;
    myAfterEquals = (state & MY_AFTER_EQUALS_FLAG) != 0;
    myAfterNumber = (state & MY_AFTER_NUMBER_FLAG) != 0;
    myAfterAfterColon = (state & MY_AFTER_AFTER_COLON_FLAG) != 0;
    myAfterIdent = (state & MY_AFTER_IDENT_FLAG) != 0;
    myAfterWhitespace = (state & MY_AFTER_WHITESPACE_FLAG) != 0;
    myAfterAfterWhitespace = (state & MY_AFTER_AFTER_WHITESPACE_FLAG) != 0;
  }

  @Override
  public int getState() {
    int sassState = 0;
    sassState |= myAfterEscapedColon ? MY_AFTER_ESCAPED_COLON_FLAG : 0;
    sassState |= myAfterAfterVariable ? MY_AFTER_AFTER_VARIABLE_FLAG : 0;
    sassState |= myAfterVariable ? MY_AFTER_VARIABLE_FLAG : 0;
    sassState |= myAfterEquals ? MY_AFTER_EQUALS_FLAG : 0;
    sassState |= myAfterNumber ? MY_AFTER_NUMBER_FLAG : 0;
    sassState |= myAfterAfterColon ? MY_AFTER_AFTER_COLON_FLAG : 0;
    sassState |= myAfterIdent ? MY_AFTER_IDENT_FLAG : 0;
    sassState |= myAfterAfterWhitespace ? MY_AFTER_AFTER_WHITESPACE_FLAG : 0;
    sassState |= myAfterWhitespace ? MY_AFTER_WHITESPACE_FLAG : 0;
    // For example, with only myAfterIdent and myAfterWhitespace set, sassState is 0x20 | 0x80 =
    // 0xA0, which is stored as 0xA00000.
    return super.getState() | (sassState << 20);
  }

  public boolean isSelectorAllowed() {
    // An escaped colon "\:" still permits a selector; otherwise a colon touching whitespace on
    // either side marks a property instead.
    return (myAfterEscapedColon || (!spaceColon() && !colonSpace())) && !isPropertyValueAllowed();
  }

  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    // Both lexers must start on the same buffer and state, because lookAhead() restores the
    // look-ahead lexer to positions taken from the delegate.
    lookAheadLexer.start(buffer, startOffset, endOffset, initialState);
    super.start(buffer, startOffset, endOffset, initialState);
  }

  public boolean isPropertyValueAllowed() {
    // A number followed by a length suffix, such as "10" then "px", always counts as a value.
    if (myAfterNumber && ArrayUtil.contains(getCurrentTokenText(), Suffixes.LENGTH_SUFFIXES)) {
      return true;
    }
    // Otherwise a value needs an open function call, or the last token being whitespace or the one
    // before it a variable, together with being after a colon or after an identifier that directly
    // followed a colon.
    return myFunctionNestingDepth > 0 || ((myAfterWhitespace || myAfterAfterVariable) && (myAfterColon || colonIdentifier()));
  }

  @Override
  public boolean isPropertyNameAllowed() {
    // Needs no escaped colon before, a block or media/supports context, and a colon with
    // whitespace on one side, as seen from "color" in "color: red".
    return !myAfterEscapedColon && (myInsideBlock || myAfterMediaOrSupports) && (spaceColon() || colonSpace());
  }

  @Override
  public void advance() {
    final IElementType type = getTokenType();
    // The old values shift into the "AfterAfter" flags before the "After" flags are overwritten
    // with facts about the token being left.
    myAfterAfterWhitespace = myAfterWhitespace;
    myAfterAfterVariable = myAfterVariable;
    myAfterWhitespace = isWhitespace(type);
    // Whitespace leaves the colon, identifier and variable flags untouched, so they refer to the
    // last non-whitespace token.
    if (!isWhitespace(type)) {
      myAfterAfterColon = myJustAfterColon;
      myAfterIdent = type == SASSTokenTypes.IDENTIFIER;
      myAfterVariable = type == SASSTokenTypes.VARIABLE;
    }
    myAfterEquals = type == SASSTokenTypes.EQUALS;
    myAfterNumber = type == SASSTokenTypes.NUMBER;
    myAfterEscapedColon = type == CssElementTypes.CSS_COLON && "\\:".equals(getTokenText());

    super.advance();
    // These assignments come after super.advance(), so they override whatever the CSS lexer
    // derived from the same token.
    if (type == SASSTokenTypes.EOL) {
      // EOL leaves the current block and property value
      myInsideBlock = false;
      myAfterColon = false;
    }
    else if (type == SASSTokenTypes.INDENT) {
      myInsideBlock = true;
    }
  }

  @Override
  public IElementType getTokenType() {
    // A cached classification is returned as is; the percent and function cases below are not
    // stored in lastElementType, so each call repeats their look-ahead.
    if (lastElementType != null) {
      return lastElementType;
    }
    final IElementType elementType = getDelegate().getTokenType();
    // Identifier after '=' is a mixin
    if (elementType == SASSTokenTypes.IDENTIFIER && myAfterEquals) {
      // This check runs before the keyword check, so an identifier after '=' becomes a mixin even
      // when its text is a keyword.
      return lastElementType = SASSTokenTypes.MIXIN;
    }
    // Handle keywords within SCSS
    if (SCSSTokenTypes.KEYWORDS.contains(elementType)) {
      return lastElementType = elementType;
    }
    // Percent followed by an identifier is highlighted as an identifier
    if (elementType == CssElementTypes.CSS_PERCENT && lookAhead(1) == CssElementTypes.CSS_IDENT) {
      return CssElementTypes.CSS_IDENT;
    }
    // Outside keyframes, from, through and to are highlighted as keywords
    if (elementType == CssElementTypes.CSS_IDENT && !myInKeyframes) {
      final String tokenText = getCurrentTokenText();
      // Inside keyframes these words fall through to the checks below.
      if ("from".equals(tokenText) || "through".equals(tokenText) || "to".equals(tokenText)) {
        return lastElementType = SASSTokenTypes.KEYWORD;
      }
    }
    
    // We substitute CSS_FUNCTION_TOKEN if ident is followed by whitespace and lparen
    if (elementType == CssElementTypes.CSS_IDENT && lookAhead(1) == SASSTokenTypes.WHITE_SPACE && lookAhead(2) == CssElementTypes.CSS_LPAREN) {
      return CssElementTypes.CSS_FUNCTION_TOKEN; 
    }
    return super.getTokenType();
  }

  @Nullable
  private IElementType lookAhead(int steps){
    // With steps set to 0, the delegate's current type is returned. Each call restarts from the
    // delegate's position, so lookAhead(2) always means two tokens past the current one.
    IElementType type = getDelegate().getTokenType();
    lookAheadLexer.restore(getDelegate().getCurrentPosition());
    for (int i = 0; i < steps; i++) {
      lookAheadLexer.advance();
      type = lookAheadLexer.getTokenType();
    }
    return type;
  }

  private boolean colonIdentifier() {
    // True when the last non-whitespace token was an identifier that came directly after a colon.
    return myAfterAfterColon && myAfterIdent;
  }

  private boolean colonSpace() {
    return lookAhead(1) == SASSTokenTypes.COLON && isWhitespace(lookAhead(2));
  }

  private boolean spaceColon() {
    // True when the CSS lexer is just past a colon and the token before that colon was whitespace,
    // as in " :name".
    return myJustAfterColon && myAfterAfterWhitespace;
  }

  private static boolean isWhitespace(@Nullable IElementType type) {
    return SASSTokenTypes.WHITESPACE_TOKENS.contains(type);
  }
}
