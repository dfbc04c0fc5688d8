/*
 * Registers the SCSS file type as one shared instance bound to the SCSS language, named and
 * described as "SCSS", with the default extension "scss" and the Sass icon.
 */
package org.jetbrains.plugins.scss;

import com.intellij.openapi.fileTypes.LanguageFileType;

import icons.SassIcons;

import javax.swing.Icon;

public class SCSSFileType extends LanguageFileType {
  public static final SCSSFileType SCSS = new SCSSFileType();

  private SCSSFileType() {
    super(SCSSLanguage.INSTANCE);
  }

  public String getName() {
    return "SCSS";
  }

  public String getDescription() {
    return "SCSS";
  }

  public String getDefaultExtension() {
    return "scss";
  }

  public Icon getIcon() {
    return SassIcons.Sass;
  }
}
