/*
 * Registers .sass files as files of the Sass language, with a single shared instance giving the
 * internal name "SASS", the description, the default extension and the icon.
 */
package org.jetbrains.plugins.sass;

import com.intellij.openapi.fileTypes.LanguageFileType;

import icons.SassIcons;

import javax.swing.Icon;

public class SASSFileType extends LanguageFileType {
  /**
   * The only instance, since the constructor is private; other code compares file types against
   * it.
   */
  public static final SASSFileType SASS = new SASSFileType();

  private SASSFileType() {
    super(SASSLanguage.INSTANCE);
  }

  public String getName() {
    return "SASS";
  }

  public String getDescription() {
    return "Sass";
  }

  public String getDefaultExtension() {
    return "sass";
  }

  public Icon getIcon() {
    return SassIcons.Sass;
  }
}
