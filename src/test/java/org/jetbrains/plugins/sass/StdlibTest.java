/*
 * Checks when the Sass standard library stubs get attached. Each "libraries" call prints the
 * attached libraries, one a line, and "detect" and "setup" offer and apply the attachment.
 */
package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StdlibTest extends SassTestCase {
  @Test
  public void firstSassFileAttachesStdlibOnce() throws Exception {
    // "open" and the first "libraries" print nothing. Creating a.scss attaches the stubs and
    // creating b.sass adds nothing, so the output is two identical library lines plus the resolve.
    String out = ide("open", "libraries", "create a.scss 'a { color: lighten(red, 10%); }'", "libraries", "create b.sass", "libraries",
                     "resolve a.scss 1:16");
    String[] lines = out.split("\n");
    assertEquals(out, 3, lines.length);
    assertTrue(out, lines[0].startsWith("sass-stdlib COMPILE ") && lines[0].endsWith("/sass/lib/stubs/sass_functions.scss"));
    assertEquals(lines[0], lines[1]);
    assertTrue(out, lines[2].endsWith("/sass/lib/stubs/sass_functions.scss:14:11 @function lighten($color, $amount) { @return null; }"));
  }

  @Test
  public void detectionOffersAndSetsUpStdlib() throws Exception {
    file("a.scss", "a { b: c; }\n");
    // The second "detect" prints nothing once the library is set up, leaving only the offer and
    // the library line.
    String out = ide("detect", "setup 1", "libraries", "detect");
    assertTrue(out, out.startsWith("1 Sass stdlib: Sass stdlib functions will be attached to module '" + projectDir.getRoot().getName() + "' [a.scss]\nsass-stdlib COMPILE "));
    assertEquals(out, 2, out.split("\n").length);
  }
}
