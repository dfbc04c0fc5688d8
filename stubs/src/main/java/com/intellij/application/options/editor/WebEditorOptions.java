// Plain stand-in for the host's WebEditorOptions: the editor settings for web languages, at their defaults.
package com.intellij.application.options.editor;

public class WebEditorOptions {
  private static final WebEditorOptions INSTANCE = new WebEditorOptions();

  public static WebEditorOptions getInstance() {
    return INSTANCE;
  }

  public boolean isShowCssColorPreviewInGutter() {
    return true;
  }
}
