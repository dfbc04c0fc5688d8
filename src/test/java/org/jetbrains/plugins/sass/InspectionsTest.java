/*
 * Checks problems found by "inspect", printed as severity, line:column and message, with any quick
 * fix in brackets. Fixes are applied with "fix", which prints the changed file. Each call sees the
 * files as the calls before it left them on disk.
 */
package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InspectionsTest extends SassTestCase {
  private static final String TOP_LEVEL = "Properties are only allowed within rules, directives, mixin includes, or other properties";

  @Test
  public void sassTopLevelPropertiesAndEmptySelector() throws Exception {
    file("a.sass", "color: red\n:font\n  family: x\na\n");
    // ":font" is also a top-level property, offered a fix that escapes its colon, and the empty
    // rule "a" is a warning with a fix that deletes it.
    assertEquals("ERROR 1:1 " + TOP_LEVEL + "\nERROR 2:1 " + TOP_LEVEL + " [Escape colon]\n" +
                 "WARNING 4:1 Selector doesn't define any properties [Delete ruleset]\n", ide("inspect a.sass"));
    assertEquals("== a.sass\ncolor: red\n\\:font\n  family: x\na\n\n", ide("fix a.sass 2:1 \"Escape colon\""));
    // This fix runs on the file the escape fix already wrote, so "\:font" is still in the output.
    assertEquals("== a.sass\ncolor: red\n\\:font\n  family: x\n\n\n", ide("fix a.sass 4:1 \"Delete ruleset\""));
  }

  @Test
  public void illegalNestingInScss() throws Exception {
    file("a.scss", "a {\n  font: {\n    family: x;\n    b { color: d; }\n  }\n}\n");
    // A ruleset inside a nested property block is an error at the ruleset's start.
    assertTrue(ide("inspect a.scss").startsWith("ERROR 4:5 Illegal nesting: only properties may be nested beneath properties\n"));
  }

  @Test
  public void variableKeyInExpressionAndColourSwatch() throws Exception {
    file("a.scss", "$c: #ff0000;\na {\n  width: expression(#{$c});\n  color: $c;\n}\n");
    String out = ide("highlight a.scss");
    // Offsets 39 to 41 are "$c" inside the interpolation in expression(), which gets the variable
    // key and a gutter swatch. Offsets 54 to 56 are the "$c" of color, which gets a swatch only.
    assertTrue(out, out.endsWith("INFORMATION [39,41) - (key SASS_VARIABLE)\nINFORMATION [39,41) - (gutter #ff0000)\n" +
                                 "INFORMATION [54,56) - (gutter #ff0000)\n"));
  }

  @Test
  public void unknownPropertiesButNestedOnesKnown() throws Exception {
    file("a.scss", "a {\n  colr: red;\n  font: {\n    family: x;\n  }\n}\n");
    file("a.sass", "a\n  font:\n    family: x\n");
    // Both files are inspected in one run and only "colr" is reported, so "family" nested under
    // "font" counts as known in both syntaxes.
    assertEquals("WARNING 2:3 Unknown property 'colr'\n", ide("inspect a.scss", "inspect a.sass"));
  }

  @Test
  public void cssPropertiesAndColourNamesKnown() throws Exception {
    file("a.scss", "$c: tomato;\na {\n  z-index: 2;\n  --gap: 4px;\n  font: {\n    style: x;\n    sise: 2px;\n  }\n  color: $c;\n}\n");
    // z-index and the custom property --gap pass, but "sise" under "font" does not. The named
    // colour tomato held in "$c" gives the swatch #ff6347 at offsets 96 to 98.
    assertEquals("WARNING 7:5 Unknown property 'sise'\n", ide("inspect a.scss"));
    assertTrue(ide("highlight a.scss").endsWith("INFORMATION [96,98) - (gutter #ff6347)\n"));
  }

  @Test
  public void anyAtRuleInsideMixins() throws Exception {
    file("a.scss", ".a { @font-face { font-family: x; } }\n@mixin m { @font-face { font-family: y; } }\n");
    // @font-face inside a ruleset is an error, but inside a mixin body it is not reported.
    assertEquals("ERROR 1:6 @font-face is not allowed here\n", ide("inspect a.scss"));
  }

  @Test
  public void resolvedWithoutImportsAndUnresolvedPlaceholder() throws Exception {
    file("lib.scss", "$v: 1px;\n@mixin m { b: c; }\n@function f($x) { @return $x; }\n%p { color: red; }\n");
    file("_in.scss", "$w: 1px;\n@mixin n { b: c; }\n");
    file("a.scss", "@import \"in\";\na {\n  width: $v;\n  @include m;\n  height: f(1);\n  @extend %p;\n  @extend %no;\n  margin: $w;\n  @include n;\n}\n");
    // Names declared in lib.scss, which a.scss never imports, resolve with a warning. Those from
    // _in.scss, reached by the import of "in", give none, and the placeholder "no" is declared
    // nowhere.
    assertEquals("WARNING 3:10 'v' is resolved only by name, without an import\nWARNING 4:12 'm' is resolved only by name, without an import\n" +
                 "WARNING 5:11 'f' is resolved only by name, without an import\nWARNING 6:11 'p' is resolved only by name, without an import\n" +
                 "WARNING 7:12 Cannot find placeholder selector 'no'\n", ide("inspect a.scss"));
  }

  @Test
  public void configureCompassMakesImportResolve() throws Exception {
    file("a.scss", "@import \"compass/css3\";\n");
    file("lib/compass/_css3.scss", "$x: 1;\n");
    // Before the fix each import segment is unresolved. The fix with argument lib adds a compass
    // library at the project's lib folder, after which the second inspect prints nothing.
    assertEquals("ERROR 1:10 Cannot resolve import 'compass' [Configure Compass]\nERROR 1:18 Cannot resolve import 'css3' [Configure Compass]\n" +
                 "compass COMPILE " + projectDir.getRoot().getAbsolutePath() + "/lib\n",
                 ide("inspect a.scss", "fix a.scss 1:10 \"Configure Compass\" lib", "inspect a.scss", "libraries"));
  }
}
