// Plain stand-in for the host's WebEditorOptions: the editor settings for web languages, at their defaults.
package com.intellij.application.options.editor;

/**
 * Always returns these values; the host's follow user settings.
 */
public class WebEditorOptions {
  private static final WebEditorOptions ourInstance = new WebEditorOptions();

  public static WebEditorOptions getInstance() {
    return ourInstance;
  }

  /** On by default: a double click selects a whole CSS identifier. */
  public boolean isSelectWholeCssIdentifierOnDoubleClick() {
    return true;
  }

  /** On by default: colour values get a swatch in the gutter. */
  public boolean isShowCssColorPreviewInGutter() {
    return true;
  }
}
