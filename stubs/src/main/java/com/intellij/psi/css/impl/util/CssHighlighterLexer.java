// Plain stand-in for the host's CssHighlighterLexer: over a CSS-like lexer, tells property names, property values and tag names apart by what came before.
package com.intellij.psi.css.impl.util;

import com.intellij.lexer.DelegateLexer;
import com.intellij.lexer.Lexer;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

public abstract class CssHighlighterLexer extends DelegateLexer {
  // Flags kept in bits 8 to 18 of the state, above the base lexer's state (below 1 << 8).
  private static final int INSIDE_BLOCK = 0x1;
  private static final int AFTER_COLON = 0x2;
  private static final int JUST_AFTER_COLON = 0x4;
  private static final int IN_KEYFRAMES = 0x8;
  private static final int AFTER_KEYFRAMES = 0x10;
  private static final int AFTER_MEDIA_OR_SUPPORTS = 0x20;
  private static final int IN_PROPERTY_VALUE = 0x40;
  private static final int AFTER_FUNCTION = 0x80;
  private static final int MAX_DEPTH = 7;

  /** The current token's type once computed; cleared on advance. */
  protected IElementType lastElementType;
  protected boolean myInsideBlock;
  protected boolean myAfterColon;
  protected boolean myJustAfterColon;
  protected boolean myInKeyframes;
  protected boolean myAfterKeyframes;
  protected boolean myAfterMediaOrSupports;
  protected boolean myInPropertyValue;
  protected int myFunctionNestingDepth;
  private boolean myAfterFunction;

  protected CssHighlighterLexer(Lexer baseLexer) {
    super(baseLexer);
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    initState(initialState);
    lastElementType = null;
    super.start(buffer, startOffset, endOffset, initialState & 0xFF);
  }

  protected void initState(int state) {
    int flags = state >> 8;
    myInsideBlock = (flags & INSIDE_BLOCK) != 0;
    myAfterColon = (flags & AFTER_COLON) != 0;
    myJustAfterColon = (flags & JUST_AFTER_COLON) != 0;
    myInKeyframes = (flags & IN_KEYFRAMES) != 0;
    myAfterKeyframes = (flags & AFTER_KEYFRAMES) != 0;
    myAfterMediaOrSupports = (flags & AFTER_MEDIA_OR_SUPPORTS) != 0;
    myInPropertyValue = (flags & IN_PROPERTY_VALUE) != 0;
    myAfterFunction = (flags & AFTER_FUNCTION) != 0;
    myFunctionNestingDepth = (flags >> 8) & MAX_DEPTH;
  }

  @Override
  public int getState() {
    int flags = (myInsideBlock ? INSIDE_BLOCK : 0) | (myAfterColon ? AFTER_COLON : 0) | (myJustAfterColon ? JUST_AFTER_COLON : 0) |
                (myInKeyframes ? IN_KEYFRAMES : 0) | (myAfterKeyframes ? AFTER_KEYFRAMES : 0) |
                (myAfterMediaOrSupports ? AFTER_MEDIA_OR_SUPPORTS : 0) | (myInPropertyValue ? IN_PROPERTY_VALUE : 0) |
                (myAfterFunction ? AFTER_FUNCTION : 0) | Math.min(myFunctionNestingDepth, MAX_DEPTH) << 8;
    return super.getState() | flags << 8;
  }

  protected String getCurrentTokenText() {
    return getDelegate().getTokenText();
  }

  @Override
  public IElementType getTokenType() {
    if (lastElementType != null) return lastElementType;
    IElementType type = super.getTokenType();
    if (type == null) return null;
    if (myAfterMediaOrSupports && isAndOrIdentifier(type, getCurrentTokenText())) {
      type = CssElementTypes.CSS_KEYWORD;
    }
    else if (type == CssElementTypes.CSS_IDENT) {
      if (isSelectorAllowed()) type = CssElementTypes.CSS_TAG_NAME;
      else if (isPropertyNameAllowed()) type = CssElementTypes.CSS_PROPERTY_NAME;
      else if (isPropertyValueAllowed()) type = CssElementTypes.CSS_PROPERTY_VALUE;
    }
    return lastElementType = type;
  }

  /** Updates what came before from the token being left: blocks, colons, at-rule preludes, function calls. */
  @Override
  public void advance() {
    IElementType type = getTokenType();
    if (type == CssElementTypes.CSS_LBRACE) {
      if (myAfterKeyframes) myAfterKeyframes = false;
      else myInsideBlock = true;
      myAfterMediaOrSupports = myAfterColon = myInPropertyValue = false;
    }
    else if (type == CssElementTypes.CSS_RBRACE) {
      if (!myInsideBlock) myInKeyframes = false;
      myInsideBlock = myAfterColon = myInPropertyValue = false;
    }
    else if (type == CssElementTypes.CSS_SEMICOLON) {
      myAfterMediaOrSupports = myAfterColon = myInPropertyValue = false;
    }
    else if (type == CssElementTypes.CSS_COLON) {
      myAfterColon = true;
    }
    else if (type == CssElementTypes.CSS_PROPERTY_NAME) {
      myInPropertyValue = true;
    }
    else if (type == CssElementTypes.CSS_KEYFRAMES_SYM) {
      myAfterKeyframes = myInKeyframes = true;
    }
    else if (type == CssElementTypes.CSS_MEDIA_SYM || type == CssElementTypes.CSS_SUPPORTS_SYM) {
      myAfterMediaOrSupports = true;
    }
    else if (type == CssElementTypes.CSS_LPAREN && (myAfterFunction || myFunctionNestingDepth > 0)) {
      myFunctionNestingDepth++;
    }
    else if (type == CssElementTypes.CSS_RPAREN) {
      // Outside a function call, a closing parenthesis ends a media or supports feature such as "(width: 10px)".
      if (myFunctionNestingDepth > 0) myFunctionNestingDepth--;
      else if (myAfterMediaOrSupports) myInPropertyValue = false;
    }
    myJustAfterColon = type == CssElementTypes.CSS_COLON;
    if (!CssElementTypes.WHITESPACES.contains(type)) myAfterFunction = type == CssElementTypes.CSS_FUNCTION_TOKEN;
    lastElementType = null;
    super.advance();
  }

  protected boolean isPropertyNameAllowed() {
    return (myInsideBlock || myAfterMediaOrSupports) && !myInPropertyValue;
  }

  protected abstract boolean isPropertyValueAllowed();

  protected abstract boolean isSelectorAllowed();

  /** Whether the token is an "and"/"or" joining media or supports conditions. */
  protected boolean isAndOrIdentifier(IElementType type, String tokenText) {
    return type == CssElementTypes.CSS_IDENT && ("and".equals(tokenText) || "or".equals(tokenText));
  }
}
