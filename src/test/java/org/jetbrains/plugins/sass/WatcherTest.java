/*
 * Checks the file watcher template offered by "watcher". A regular SCSS file gets the SCSS
 * template with its arguments, output and working-directory macros. A file whose name starts with
 * "_" gets none.
 */
package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WatcherTest extends SassTestCase {
  @Test
  public void templateForScssButNotForPartials() throws Exception {
    file("main.scss", "");
    file("_partial.scss", "");
    String out = ide("watcher main.scss");
    assertTrue(out, out.startsWith("name: SCSS\ndescription: Compiles .scss files into .css files\nfile extension: scss\nscope: Project Files\nprogram: "));
    assertTrue(out, out.endsWith("arguments: --no-cache --update $FileName$:$FileNameWithoutExtension$.css\n" +
                                 "output: $FileNameWithoutExtension$.css\nworking dir: $FileDir$\n"));
    assertEquals("no file watcher available for _partial.scss\n", ide("watcher _partial.scss"));
  }
}
