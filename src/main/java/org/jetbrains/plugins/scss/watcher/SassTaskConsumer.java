package org.jetbrains.plugins.scss.watcher;

import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.sass.SASSFileType;

/**
 * Compiles .sass files to .css with the sass executable.
 */
public class SassTaskConsumer extends SassScssTaskConsumerBase {
  public SassTaskConsumer() {
    // Passes the file type, the executable name "sass" and the description to the shared base.
    super(SASSFileType.SASS, "sass", SASSBundle.message("watcher.sass.description"));
  }
}
