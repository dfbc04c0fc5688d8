// Plain stand-in for the host's LanguageCodeStyleSettingsProvider: a language's code sample and code style defaults.
package com.intellij.psi.codeStyle;

import com.intellij.lang.Language;

public abstract class LanguageCodeStyleSettingsProvider {
  /**
   * Only INDENT_SETTINGS here; the host enum also has spacing, wrapping and blank-line kinds.
   */
  public enum SettingsType { INDENT_SETTINGS }

  public abstract Language getLanguage();

  public abstract String getCodeSample(SettingsType settingsType);

  public abstract CommonCodeStyleSettings getDefaultCommonSettings();
}
