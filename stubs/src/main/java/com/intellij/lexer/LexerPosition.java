// Plain stand-in for the host's LexerPosition.
package com.intellij.lexer;

public interface LexerPosition {
  int getOffset();

  int getState();
}
