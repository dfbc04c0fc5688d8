package org.jetbrains.plugins.sass.stdlib;

import com.intellij.openapi.fileTypes.FileType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSFileType;

/**
 * Offers the stdlib set-up for modules with .sass files.
 */
public class SassFrameworkDetector extends SassScssFrameworkDetector {
  @NotNull
  @Override
  public FileType getFileType() {
    // The .sass file type is what marks a module for the set-up.
    return SASSFileType.SASS;
  }
}
