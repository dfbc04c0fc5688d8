/*
 * Supplies the IDE's code style settings for SCSS: the language they apply to, a preview sample,
 * default common settings with a two-space indent, and the indent options editor. The platform
 * calls each method on its own, and getDefaultCommonSettings builds a new settings object on every
 * call.
 */
package org.jetbrains.plugins.scss.settings;

import com.intellij.application.options.IndentOptionsEditor;
import com.intellij.application.options.SmartIndentOptionsEditor;
import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSLanguage;

public class SCSSLanguageCodeStyleSettingsProvider extends LanguageCodeStyleSettingsProvider {

  @NotNull
  public Language getLanguage() {
    return SCSSLanguage.INSTANCE;
  }

  /**
   * The same sample is returned for every settings type; it mixes nested selectors, a nested
   * property block and a nested map so indent changes show at several depths.
   */
  public String getCodeSample(@NotNull SettingsType settingsType) {
    return "table.hl {\n" +
           "  margin: 2em 0;\n" +
           "  td.ln {\n" +
           "    text-align: right;\n" +
           "  }\n" +
           "}\n" +
           "\n" +
           "li {\n" +
           "  font: {\n" +
           "    family: serif;\n" +
           "    weight: bold;\n" +
           "    size: 1.2em;\n" +
           "  }\n" +
           "}\n" +
           "\n" +
           "$map: (key1: value,\n" +
           "        key2: (\n" +
           "                key21: value,\n" +
           "                key22: value\n" +
           "        ),\n" +
           "        key3: asdasd\n" +
           ");";
  }

  public CommonCodeStyleSettings getDefaultCommonSettings() {
    CommonCodeStyleSettings defaultSettings = new CommonCodeStyleSettings(SCSSLanguage.INSTANCE);
    // initIndentOptions must create the indent options before INDENT_SIZE can be set; only the
    // size is changed, and other indent values keep their defaults.
    CommonCodeStyleSettings.IndentOptions indentOptions = defaultSettings.initIndentOptions();
    indentOptions.INDENT_SIZE = 2;
    return defaultSettings;
  }

  public IndentOptionsEditor getIndentOptionsEditor() {
    return new SmartIndentOptionsEditor();
  }

}
