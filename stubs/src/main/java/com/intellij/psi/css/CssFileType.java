// Plain stand-in for the host's CssFileType.
package com.intellij.psi.css;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public class CssFileType extends LanguageFileType {
  public static final CssFileType INSTANCE = new CssFileType();

  private CssFileType() {
    super(CSSLanguage.INSTANCE);
  }

  public String getName() { return "CSS"; }

  public String getDescription() { return "CSS"; }

  public String getDefaultExtension() { return "css"; }

  /**
   * Null, unlike the host's CSS file icon.
   */
  public Icon getIcon() { return null; }
}
