/*
 * Sets up the code style page for the Sass language. It supplies the language the page applies to,
 * the sample text shown in the preview, default common settings with a two-space indent, and the
 * editor for indent options.
 */
package org.jetbrains.plugins.sass.settings;

import com.intellij.application.options.IndentOptionsEditor;
import com.intellij.application.options.SmartIndentOptionsEditor;
import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSLanguage;

public class SASSLanguageCodeStyleSettingsProvider extends LanguageCodeStyleSettingsProvider {
  @NotNull
  @Override
  public Language getLanguage() {
    return SASSLanguage.INSTANCE;
  }

  @Override
  public String getCodeSample(@NotNull SettingsType settingsType) {
    // The sample uses indentation-based syntax, with nested selectors and a nested property block
    // under font:, so a change to the indent size visibly moves both nested levels in the preview.
    return
        "table.hl\n" +
        "  margin: 2em 0\n" +
        "  td.ln\n" +
        "    text-align: right\n" +
        "\n" +
        "li\n" +
        "  font:\n" +
        "    family: serif\n" +
        "    weight: bold\n" +
        "    size: 1.2em";
  }

  @Override
  public CommonCodeStyleSettings getDefaultCommonSettings() {
    CommonCodeStyleSettings defaultSettings = new CommonCodeStyleSettings(SASSLanguage.INSTANCE);
    CommonCodeStyleSettings.IndentOptions indentOptions = defaultSettings.initIndentOptions();
    // Only the indent size is set on the options created by initIndentOptions; the other indent
    // fields keep the values that call gives them.
    indentOptions.INDENT_SIZE = 2;
    return defaultSettings;
  }
  
  public IndentOptionsEditor getIndentOptionsEditor() {
    return new SmartIndentOptionsEditor();
  }
}
