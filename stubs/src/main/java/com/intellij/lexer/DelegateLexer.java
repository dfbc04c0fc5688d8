// Plain stand-in for the host's DelegateLexer: passes every call to another lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public class DelegateLexer extends Lexer {
  protected final Lexer myDelegate;

  public DelegateLexer(Lexer delegate) {
    myDelegate = delegate;
  }

  public final Lexer getDelegate() {
    return myDelegate;
  }

  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myDelegate.start(buffer, startOffset, endOffset, initialState);
  }

  public int getState() { return myDelegate.getState(); }

  public IElementType getTokenType() { return myDelegate.getTokenType(); }

  public int getTokenStart() { return myDelegate.getTokenStart(); }

  public int getTokenEnd() { return myDelegate.getTokenEnd(); }

  public void advance() { myDelegate.advance(); }

  public CharSequence getBufferSequence() { return myDelegate.getBufferSequence(); }

  public int getBufferEnd() { return myDelegate.getBufferEnd(); }

  public LexerPosition getCurrentPosition() { return myDelegate.getCurrentPosition(); }

  public void restore(LexerPosition position) { myDelegate.restore(position); }
}
