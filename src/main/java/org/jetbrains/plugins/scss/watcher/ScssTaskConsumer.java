package org.jetbrains.plugins.scss.watcher;

import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.scss.SCSSFileType;

/**
 * Compiles .scss files to .css with the scss executable.
 */
public class ScssTaskConsumer extends SassScssTaskConsumerBase {
  /**
   * WatcherTest expects this bundle text as the watcher template's description line.
   */
  public ScssTaskConsumer() {
    super(SCSSFileType.SCSS, "scss", SASSBundle.message("watcher.scss.description"));
  }
}
