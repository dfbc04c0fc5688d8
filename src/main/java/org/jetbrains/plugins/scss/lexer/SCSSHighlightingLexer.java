/*
 * Lexes SCSS for syntax highlighting by wrapping one SCSSLexer as the CSS highlighter's delegate
 * and keeping a second SCSSLexer that peeks at the next non-whitespace tokens. Token remapping in
 * getTokenType and the property-name, property-value and selector checks all depend on that
 * lookahead. advance() updates brace depth, variable-declaration and after-percent flags around
 * the parent's advance. getState() packs these flags into bits from 20 upward of the parent state,
 * and initState() unpacks them, so relexing from a saved state resumes with the same context.
 * start() must reset both lexers on the same range before any lookahead.
 */
package org.jetbrains.plugins.scss.lexer;

import com.intellij.ide.highlighter.custom.tokens.TokenInfo;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.CssHighlighterLexer;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;

/**
 * @noinspection ALL
 */
public class SCSSHighlightingLexer extends CssHighlighterLexer
{

  /**
   * If the next non-whitespace token is one of these, isSelectorAllowed() answers false.
   */
  private final static TokenSet END_DECLARATION_TOKENS = TokenSet.create(CssElementTypes.CSS_SEMICOLON, CssElementTypes.CSS_RBRACE);
  /**
   * This lexer never supplies highlighted tokens itself; lookAhead() moves it to the delegate's
   * current position on every call.
   */
  private final SCSSLexer lookAheadLexer;
  /**
   * Counts '{' tokens not yet closed; only the low four bits survive getState().
   */
  private int blockNestingDepth = 0;
  private boolean myInVariableDeclaration = false;
  private boolean myAfterPercent = false;

  public SCSSHighlightingLexer()
  {
    super(new SCSSLexer());
    lookAheadLexer = new SCSSLexer();
  }

  @Override
  protected void initState(int initialState)
  {
    super.initState(initialState);
    // SCSS flags sit from bit 20 upward; for example a saved value of 0x23 << 20 restores depth 3
    // with after-percent set and in-declaration cleared.
    int scssLexerState = initialState >> 20;
    blockNestingDepth = scssLexerState & BLOCK_LEVEL_MASK;
    myInVariableDeclaration = (scssLexerState & IN_DECLARATION_FLAG) != 0;
    myAfterPercent = (scssLexerState & AFTER_PERCENT_FLAG) != 0;
  }

  private static final int BLOCK_LEVEL_MASK = 0xF;
  private static final int IN_DECLARATION_FLAG = 0x10;
  private static final int AFTER_PERCENT_FLAG = 0x20;

  @Override
  public int getState()
  {
    int state = 0;
    state |= myAfterPercent ? AFTER_PERCENT_FLAG : 0;
    state |= myInVariableDeclaration ? IN_DECLARATION_FLAG : 0;
    // Depth is capped at 15 so it cannot overwrite the flag bits; a depth of 20 is saved and
    // restored as 15.
    state |= blockNestingDepth <= BLOCK_LEVEL_MASK ? blockNestingDepth : BLOCK_LEVEL_MASK;
    return super.getState() | (state << 20);
  }

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState)
  {
    // The lookahead lexer must cover the same buffer and range, because lookAhead() restores it to
    // positions taken from the delegate.
    lookAheadLexer.start(buffer, startOffset, endOffset, initialState);
    super.start(buffer, startOffset, endOffset, initialState);
  }

  @Override
  public void advance()
  {
    // This is the type of the token being left, read before the parent moves on.
    IElementType tokenType = getTokenType();
    // A '{' is not counted as a block while the parent's myAfterKeyframes flag is set.
    if (tokenType == CssElementTypes.CSS_LBRACE && !myAfterKeyframes)
    {
      blockNestingDepth++;
    }
    if (tokenType == CssElementTypes.CSS_RBRACE && blockNestingDepth > 0)
    {
      blockNestingDepth--;
    }
    // A $variable token starts a variable declaration, so the tokens after it count as a value
    // even outside any block.
    if (tokenType == SCSSTokenTypes.VARIABLE)
    {
      myInPropertyValue = true;
      myInVariableDeclaration = true;
    }
    // Uses the delegate's raw type, because getTokenType() reports a '%' before an identifier as
    // IDENT; isPropertyNameAllowed() uses this flag for the token after '%'.
    myAfterPercent = (getDelegate().getTokenType() == CssElementTypes.CSS_PERCENT);
    super.advance();
    // The declaration ends once the parent has cleared its value flag.
    if (!myInPropertyValue)
    {
      myInVariableDeclaration = false;
    }
    // Inside-block status comes only from brace depth, so a top-level variable declaration does
    // not count as being inside a block.
    myInsideBlock = blockNestingDepth > 0;
  }

  @Override
  public IElementType getTokenType()
  {
    // A type already fixed for the current token is returned without checking again.
    if (lastElementType != null)
    {
      return lastElementType;
    }
    IElementType type = getDelegate().getTokenType();
    if (SCSSTokenTypes.KEYWORDS.contains(type))
    {
      lastElementType = type;
      return type;
    }
    // A '%' whose next non-whitespace token is an identifier, as in "%message", is reported as an
    // identifier; the raw type stays CSS_PERCENT.
    if (type == CssElementTypes.CSS_PERCENT && lookAhead(1).getType() == CssElementTypes.CSS_IDENT)
    {
      return CssElementTypes.CSS_IDENT;
    }
    // Outside keyframes, the words from, through and to become the generic SCSS keyword, and that
    // result is cached.
    if (type == CssElementTypes.CSS_IDENT && !myInKeyframes)
    {
      String tokenText = getCurrentTokenText();
      if ("from".equals(tokenText) || "through".equals(tokenText) || "to".equals(tokenText))
      {
        return lastElementType = SCSSTokenTypes.KEYWORD;
      }
    }
    // Whitespace is skipped by lookAhead(), so both "darken(" and "darken (" yield a function
    // token.
    if (type == CssElementTypes.CSS_IDENT && lookAhead(1).getType() == CssElementTypes.CSS_LPAREN)
    {
      return CssElementTypes.CSS_FUNCTION_TOKEN;
    }
    return super.getTokenType();
  }

  @Override
  public boolean isPropertyNameAllowed()
  {
    // A property name also needs a colon as the next non-whitespace token, and must not follow a
    // '%'.
    return super.isPropertyNameAllowed() && !myAfterPercent && lookAhead(1).getType() == SASSTokenTypes.COLON;
  }

  public boolean isPropertyValueAllowed()
  {
    // A value needs a value or function context, plus a block, a variable declaration or a
    // media/supports context, and must not be followed by a colon.
    return (myInPropertyValue || (myFunctionNestingDepth > 0)) &&
           (myInsideBlock || myInVariableDeclaration || myAfterMediaOrSupports)
           && lookAhead(1).getType() != SASSTokenTypes.COLON;
  }

  public boolean isSelectorAllowed()
  {
    TokenInfo nextElement = lookAhead(1);
    if (END_DECLARATION_TOKENS.contains(nextElement.getType()))
    {
      return false;
    }
    // A colon touching the token after it reads as a pseudo-class: in "a:hover" the colon's end
    // equals the start of "hover", but in "color: red" the space breaks that match.
    if (nextElement.getType() == SASSTokenTypes.COLON)
    {
      TokenInfo nextNextElement = lookAhead(2);
      return nextElement.getEnd() == nextNextElement.getStart();
    }
    return !myInPropertyValue && myFunctionNestingDepth <= 0 && !myAfterMediaOrSupports;
  }

  private static boolean isWhitespace(@Nullable final IElementType tokenType)
  {
    return (CssElementTypes.WHITESPACES.contains(tokenType));
  }

  private TokenInfo lookAhead(int steps)
  {
    // Restoring to the delegate's position makes step 1 the token after the current one.
    lookAheadLexer.restore(getDelegate().getCurrentPosition());
    // Only non-whitespace tokens use up a step, so lookAhead(2) skips any whitespace between
    // tokens.
    while (steps > 0)
    {
      lookAheadLexer.advance();
      if (!isWhitespace(lookAheadLexer.getTokenType()))
      {
        steps--;
      }
    }
    TokenInfo result = new TokenInfo();
    // The data is copied into a new TokenInfo because the next lookAhead() call moves the shared
    // lexer.
    result.updateData(lookAheadLexer.getTokenStart(), lookAheadLexer.getTokenEnd(), lookAheadLexer.getTokenType());
    return result;
  }

  protected boolean isAndOrIdentifier(IElementType type, String tokenText)
  {
    // The decision is made from the token type alone; the token text is ignored.
    return type == SCSSTokenTypes.AND || type == SCSSTokenTypes.OR;
  }



}
