/*
 * Checks lexer tokens and their highlighting keys by running "highlight". Each output line reads
 * [start,end), the token type, the key or "-" for none, and the quoted text with escaped newlines.
 * assertLines needs each expected line somewhere in the output, so unlisted tokens such as
 * whitespace go unchecked. "braces" checks brace matching at a caret.
 */
package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighlightingTest extends SassTestCase {
  @Test
  public void scss() throws Exception {
    file("a.scss", "@import \"b\";\n$w: 10px !default;\n@mixin m { }\na { color: red; } // c\n");
    assertLines(ide("highlight a.scss"),
                "[0,7) CSS_IMPORT_SYM SASS_KEYWORD '@import'",
                "[8,11) CSS_STRING_TOKEN SASS_STRING '\"b\"'",
                "[13,15) SCSS_VARIABLE SASS_VARIABLE '$w'",
                "[17,19) CSS_NUMBER SASS_NUMBER '10'",
                "[19,21) CSS_PROPERTY_VALUE SASS_PROPERTY_VALUE 'px'",
                "[22,30) SCSS_DEFAULT SASS_DEFAULT '!default'",
                "[32,38) SCSS_MIXIN SASS_MIXIN '@mixin'",
                "[45,46) CSS_TAG_NAME SASS_TAG_NAME 'a'",
                "[49,54) CSS_PROPERTY_NAME SASS_PROPERTY_NAME 'color'",
                "[56,59) CSS_PROPERTY_VALUE SASS_PROPERTY_VALUE 'red'",
                "[63,67) SCSS_COMMENT SASS_COMMENT '// c'");
  }

  @Test
  public void sass() throws Exception {
    file("a.sass", "$w: 1px !global\n=m\n  a: b\np\n  color: \"x\" // c\n");
    // In the indented syntax, line ends and leading indents are tokens of their own with no key,
    // and the mixin name after "=" is keyed as a mixin.
    assertLines(ide("highlight a.sass"),
                "[0,2) SCSS_VARIABLE SASS_VARIABLE '$w'",
                "[4,5) CSS_NUMBER SASS_NUMBER '1'",
                "[8,15) SCSS_GLOBAL_FLAG SASS_GLOBAL '!global'",
                "[15,16) end of line - '\\n'",
                "[17,18) SCSS_MIXIN SASS_MIXIN 'm'",
                "[19,21) indent - '  '",
                "[21,22) CSS_PROPERTY_NAME SASS_PROPERTY_NAME 'a'",
                "[24,25) CSS_PROPERTY_VALUE SASS_PROPERTY_VALUE 'b'",
                "[26,27) CSS_TAG_NAME SASS_TAG_NAME 'p'",
                "[37,40) CSS_STRING_TOKEN SASS_STRING '\"x\"'",
                "[41,45) silent comment SASS_COMMENT '// c'");
  }

  @Test
  public void sassCommentRunsOnOverDeeperLines() throws Exception {
    file("a.sass", "/*\n * H\n */\n// c\n  d\np\n  a: b\n");
    // A silent comment runs on over following lines indented deeper than it, so "  d" belongs to
    // it, while "p" at column 1 starts a new rule.
    assertLines(ide("highlight a.sass"),
                "[0,11) loud comment SASS_COMMENT '/*\\n * H\\n */'",
                "[12,20) silent comment SASS_COMMENT '// c\\n  d'",
                "[21,22) CSS_TAG_NAME SASS_TAG_NAME 'p'");
  }

  @Test
  public void interpolationBraces() throws Exception {
    file("a.scss", "a {\n  b: #{$x + 1};\n}\n");
    // A caret inside an interpolation matches "#{" with its "}", and a caret after the last brace
    // matches the ruleset's own braces.
    assertEquals("2:6 #{ -> 2:14 }\n", ide("braces a.scss 2:7"));
    assertEquals("1:3 { -> 3:1 }\n", ide("braces a.scss 3:2"));
  }

  private static void assertLines(String output, String... lines) {
    // Prepending a newline lets the first output line match too; each expected line must appear
    // whole, in any order.
    for (String line : lines) assertTrue(line + " in:\n" + output, ("\n" + output).contains("\n" + line + "\n"));
  }
}
