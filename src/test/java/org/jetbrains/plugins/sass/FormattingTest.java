/*
 * Checks that "format" rewrites SCSS and indented Sass files to the expected text, read back with
 * text, and that "codestyle" prints each language's preview sample.
 */
package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormattingTest extends SassTestCase {
  @Test
  public void scss() throws Exception {
    file("a.scss", "$a :  1 ;\n$m: (\n  k1: 1,\n      k2: 2\n);\n@mixin   box( $w ){ width :$w }\n" +
                   "@function f( $x ){ @return $x*2 ; }\n.a{color:red;  .b  { margin : 0 }\n  @include box(1px) ;\n" +
                   "@include   box(1px) { top: 0; }\n  font: { family: serif; }\n@if $a==1 { top:0 } @else { top : 1px }\n}\n");
    ide("format a.scss");
    // Block bodies are indented by two spaces and map entries by four, spacing around colons and
    // parentheses is normalised, and @else stays on the closing brace's line.
    assertEquals("$a: 1;\n$m: (\n    k1: 1,\n    k2: 2\n);\n@mixin box($w) {\n  width: $w\n}\n@function f($x) {\n  @return $x*2;\n}\n" +
                 ".a {\n  color: red;\n  .b {\n    margin: 0\n  }\n  @include box(1px);\n  @include box(1px) {\n    top: 0;\n  }\n" +
                 "  font: {\n    family: serif;\n  }\n  @if $a==1 {\n    top: 0\n  } @else {\n    top: 1px\n  }\n}\n", text("a.scss"));
    // Formatting the already formatted file again prints nothing.
    assertEquals("", ide("format a.scss"));
    assertTrue(ide("codestyle scss").startsWith("table.hl {\n  margin: 2em 0;"));
  }

  @Test
  public void sass() throws Exception {
    file("a.sass", "$a :   1\n=box($w,  $h)\n      width:   $w\n.a\n    color: red\n    .b\n          margin :  0\n          +box(1px, 2px)\n" +
                   "    font:\n         family: serif\n    @if $a == 1\n     top: 0\n    @else\n     top: 1px\n");
    ide("format a.sass");
    // The indented syntax is re-indented to two spaces per level, and runs of spaces after colons
    // and commas collapse to one.
    assertEquals("$a: 1\n=box($w, $h)\n  width: $w\n.a\n  color: red\n  .b\n    margin: 0\n    +box(1px, 2px)\n" +
                 "  font:\n    family: serif\n  @if $a == 1\n    top: 0\n  @else\n    top: 1px\n", text("a.sass"));
    assertEquals("", ide("format a.sass"));
    assertTrue(ide("codestyle sass").endsWith("size: 1.2em\nindent: 2\n"));
  }
}
