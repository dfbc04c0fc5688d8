// Plain stand-in for the host's CssCodeStyleSettings, with its defaults.
package com.intellij.psi.css.codeStyle;

public class CssCodeStyleSettings {
  /** 0: values not aligned; 1 and 2 ask for aligned values. */
  public int VALUE_ALIGNMENT = 0;
  public boolean KEEP_SINGLE_LINE_BLOCKS = false;
}
