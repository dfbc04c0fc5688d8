/*
 * Checks editor actions through ide: typing a character, extending the selection, folding, the
 * structure view and symbol search. "type" prints the file after the keystroke with "|" as the
 * caret. It then prints whether completion was asked for and, if so, whether its condition held
 * for the file.
 */
package org.jetbrains.plugins.sass;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditorTest extends SassTestCase {
  @Test
  public void typing() throws Exception {
    file("a.scss", "a {\n  b: #\n}\n");
    // Typing "{" right after "#" adds the closing "}" of an interpolation with the caret between
    // them, also when a space follows.
    assertEquals("== a.scss\na {\n  b: #{|}\n}\n\ncompletion: no\n", ide("type a.scss 2:7 {"));
    file("b.scss", "a { b: # }\n");
    assertEquals("== b.scss\na { b: #{| }\n\ncompletion: no\n", ide("type b.scss 1:9 {"));
    // Typing "$" asks for completion with no condition, so it reads yes. Typing "%" asks in both
    // places, but its condition holds after @extend and is false after the number 5.
    assertEquals("== b.scss\na { $|b: #{ }\n\ncompletion: yes\n", ide("type b.scss 1:5 $"));
    file("c.sass", ".a\n  @extend base\n.b\n  width: 5\n");
    assertEquals("== c.sass\n.a\n  @extend %|base\n.b\n  width: 5\n\ncompletion: yes\n", ide("type c.sass 2:11 %"));
    assertEquals("== c.sass\n.a\n  @extend %base\n.b\n  width: 5%|\n\ncompletion: no (asked, condition false)\n",
                 ide("type c.sass 4:11 %"));
  }

  @Test
  public void selection() throws Exception {
    file("a.scss", "@mixin m { $c: $a + #{$b}; }\n.a { @at-root (without: media) { e: f; } }\n");
    // Each printed range is an offset span [start,end) with its text. Every range encloses the one
    // before, growing from the caret in "$b" out to the whole mixin.
    assertEquals("[22,24) \"$b\"\n[20,25) \"#{$b}\"\n[11,25) \"$c: $a + #{$b}\"\n[11,26) \"$c: $a + #{$b};\"\n" +
                 "[0,28) \"@mixin m { $c: $a + #{$b}; }\"\n", ide("select a.scss 1:24"));
    assertEquals("[53,58) \"media\"\n[44,58) \"without: media\"\n[43,59) \"(without: media)\"\n", ide("select a.scss 2:27"));
  }

  @Test
  public void folding() throws Exception {
    file("a.scss", ".a {\n  b: c;\n}\n@function double($n) {\n  @return $n * 2;\n}\n/* one\n   two */\n");
    assertEquals("[3,14) 1:4-3:2 {...}\n[36,57) 4:22-6:2 {...}\n[58,74) 7:1-8:10 /*...*/\n", ide("fold a.scss"));
    file("b.sass", ".a\n  b: c\n@function double($n)\n  @return $n * 2\n");
    assertEquals("[2,9) 1:3-2:7 ...\n[30,47) 3:21-4:17 ...\n", ide("fold b.sass"));
  }

  @Test
  public void structure() throws Exception {
    file("a.scss", "$a: 1;\n.x {\n  .y { c: $a; }\n}\n$b: 2;\n");
    // Variables get weight 70 and rulesets 0, with nesting shown by two spaces of indent; the last
    // check shows the view picks up a rename made earlier in the same run.
    assertEquals("a (weight 70)\n.x (weight 0)\n  .y (weight 0)\nb (weight 70)\n", ide("structure a.scss"));
    file("b.sass", ".x\n  $c: 1\n");
    assertEquals(".x (weight 0)\nc (weight 70)\n", ide("structure b.sass"));
    assertTrue(ide("structure b.sass", "rename b.sass 2:4 d", "structure b.sass").endsWith(".x (weight 0)\nd (weight 70)\n"));
  }

  @Test
  public void symbols() throws Exception {
    file("a.scss", "%base { color: red; }\n@function double($n) { @return $n * 2; }\n#main { color: #fff; }\n.x { @extend %base; @extend %missing; }\n");
    file("b.sass", ".header\n  color: #abc\n");
    // Search matches names without their "%", "." or "#" prefix. The function is reported at its
    // name, 2:11, and "missing", used only by an @extend, is not found.
    assertEquals("a.scss:1:1 %base\n", ide("symbols base"));
    assertEquals("a.scss:2:11 @function double($n) { @return $n * 2; }\n", ide("symbols double"));
    assertEquals("b.sass:1:1 .header\n", ide("symbols header"));
    assertEquals("a.scss:3:1 #main\n", ide("symbols main"));
    assertEquals("", ide("symbols missing"));
  }
}
