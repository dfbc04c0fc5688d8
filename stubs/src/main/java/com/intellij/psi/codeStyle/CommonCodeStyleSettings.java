// Plain stand-in for the host's CommonCodeStyleSettings: a language's indent options.
package com.intellij.psi.codeStyle;

import com.intellij.lang.Language;

public class CommonCodeStyleSettings {
  private IndentOptions myIndentOptions;

  /**
   * Ignores the language, which the host keeps.
   */
  public CommonCodeStyleSettings(Language language) {
  }

  public IndentOptions initIndentOptions() {
    myIndentOptions = new IndentOptions();
    return myIndentOptions;
  }

  public IndentOptions getIndentOptions() {
    return myIndentOptions;
  }

  public static class IndentOptions {
    public int INDENT_SIZE = 4;
  }
}
