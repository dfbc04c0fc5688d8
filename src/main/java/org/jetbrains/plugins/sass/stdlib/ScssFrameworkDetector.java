package org.jetbrains.plugins.sass.stdlib;

import com.intellij.openapi.fileTypes.FileType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSFileType;

/**
 * Offers the stdlib set-up for modules with .scss files.
 */
public class ScssFrameworkDetector extends SassScssFrameworkDetector {
  @NotNull
  @Override
  public FileType getFileType() {
    // The .scss file type is what marks a module for the set-up.
    return SCSSFileType.SCSS;
  }
}
