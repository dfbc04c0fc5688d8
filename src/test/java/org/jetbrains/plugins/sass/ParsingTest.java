/*
 * Checks the trees printed by "tree", one node a line as type and [start,end) offsets, with deeper
 * nodes indented further. The tree helper requires every type in CONSTRUCTS and no ERROR, so each
 * sample, SCSS and indented, must cover all of them. Other tests check reparsing after "edit",
 * whose output starts with "block" or "file", and how an import's url() parses.
 */
package org.jetbrains.plugins.sass;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParsingTest extends SassTestCase {
  /**
   * Node types both samples must produce. Each is matched as " TYPE [", so a longer type name that
   * merely contains one of these does not count.
   */
  private static final String[] CONSTRUCTS = {"SCSS_VARIABLE_DECLARATION", "SCSS_DEFAULT", "SCSS_CONTENT_STATEMENT", "SCSS_INCLUDE",
    "SCSS_FUNCTION_DECLARATION", "SCSS_RETURN_STATEMENT", "SCSS_IF_STATEMENT", "SCSS_ELSE", "SCSS_EACH_STATEMENT", "SCSS_MAP_ENTRY",
    "SCSS_PLACEHOLDER_SELECTOR", "SCSS_EXTEND_STATEMENT", "SCSS_AT_ROOT_QUERY_VALUE", "SCSS_PROPERTY_RULESET", "SCSS_INTERPOLATION",
    "SCSS_OPERATION", "CSS_MEDIA_EXPRESSION", "CSS_PSEUDO_CLASS"};

  private String tree(String path, String text) throws Exception {
    file(path, text);
    String tree = ide("tree " + path);
    for (String type : CONSTRUCTS) assertTrue(type + " in\n" + tree, tree.contains(" " + type + " ["));
    assertFalse(tree, tree.contains("ERROR"));
    return tree;
  }

  @Test
  public void scss() throws Exception {
    String tree = tree("a.scss", "// note\n$c: red !default;\n@mixin box($w, $h: 1px) { width: $w; @content; }\n" +
                                 "@function f($n) { @if $n > 1 { @return $n * 2; } @else { @return 0; } }\n" +
                                 "@each $k, $v in (a: 1, b: 2) { .i-#{$k} { w: $v; } }\n%p { c: d; }\n" +
                                 ".a { @include box(1px) { c: d; } &:hover { @extend %p !optional; }\n" +
                                 "  @at-root (without: media) { e: f; } font: { family: x; } }\n@media (max-width: 1px) { .b { c: d; } }\n");
    // Offset 24 is the ";" ending "$c: red !default", at a depth of four spaces.
    assertTrue(tree, tree.contains("    CSS_SEMICOLON [24,25)"));
    assertTrue(tree, tree.contains("SCSS_FUNCTION_BODY [") && tree.contains("SCSS_COMMENT [0,7)"));
    file("b.scss", ".a { b: #{$x; }\n");
    assertTrue(ide("tree b.scss").contains("ERROR: unclosed interpolation"));
    file("c.scss", "$a: 1 + 5 % 3;\n");
    // An open interpolation is reported as an error node with this message. "5 % 3" spans offsets
    // 8 to 13 as one operation, so "%" is read there as an operator.
    assertTrue(ide("tree c.scss").contains("SCSS_OPERATION [8,13)"));
  }

  @Test
  public void sass() throws Exception {
    String tree = tree("a.sass", "// note\n$c: red !default\n=box($w, $h: 1px)\n  width: $w\n  @content\n" +
                                 "@function f($n)\n  @if $n > 1\n    @return $n * 2\n  @else\n    @return 0\n" +
                                 "@each $k, $v in (a: 1, b: 2)\n  .i-#{$k}\n    w: $v\n%p\n  c: d\n" +
                                 ".a\n  +box(1px)\n    c: d\n  &:hover\n    @extend %p\n  @at-root (without: media)\n    e: f\n" +
                                 "  font:\n    family: x\n@media (max-width: 1px)\n  .b\n    c: d\n");
    assertTrue(tree, tree.contains("SASS_FUNCTION_BODY [") && tree.contains("DECLARATION_BLOCK ["));
    file("b.sass", ".a\n  b: #{$x\n");
    assertTrue(ide("tree b.sass").contains("ERROR: unclosed interpolation"));
    file("c.sass", "$a: 1 + 5 % 3\n");
    assertTrue(ide("tree c.sass").contains("SCSS_OPERATION [8,13)"));
  }

  @Test
  public void reparsesIndentedBlockAloneWhileItKeepsItsIndent() throws Exception {
    file("a.sass", "a\n  b\n    c: d\n");
    // The first edit turns "c" into "xc" inside the deepest block. The second puts "e" and a
    // newline at column 1 of that line, so the rest of the line falls under a new top-level rule.
    String out = ide("edit a.sass 3:5 x", "tree a.sass", "edit a.sass 3:1 'e\\n'", "tree a.sass");
    assertTrue(out, out.startsWith("block\n") && out.contains("\nfile\n"));
    String block = out.substring(0, out.indexOf("\nfile\n"));
    // After the first edit the declaration block covers offsets 6 to 15 and holds the ident "xc"
    // at 10 to 12.
    assertTrue(block, block.contains("      DECLARATION_BLOCK [6,15)\n") && block.contains("CSS_IDENT [10,12) \"xc\""));
    // After "e" and a newline go in at offset 6, "e" and the line below form a ruleset from 6 to
    // 17.
    assertTrue(out, out.contains("      CSS_RULESET [6,17)\n"));
    assertEquals("a\n  b\ne\n    xc: d\n", text("a.sass"));
  }

  @Test
  public void reparsesWholeFileWhenAnEmptyErrorPrecedesTheBlock() throws Exception {
    file("a.sass", ".a\n  b: #{$x\n  .c\n    d: e\n");
    file("b.sass", ".a\n  b: #{$x\n  .c\n    d: e\n  f: g\n");
    String out = ide("edit a.sass 4:9 '\\n  f: g'", "tree a.sass");
    // With an unclosed interpolation before the edited block, the edit reparses the whole file,
    // and its tree must equal a fresh parse of the same text in b.sass.
    assertEquals(ide("tree b.sass"), out.substring("file\n".length()));
  }

  @Test
  public void quotedUrlInImportIsUri() throws Exception {
    file("a.scss", "@import url(\"plain.css\");\n");
    file("a.sass", "@import url(\"plain.css\")\n");
    for (String path : new String[]{"a.scss", "a.sass"}) {
      String tree = ide("tree " + path);
      // A url() holding a quoted string is a URI wrapping a function over offsets 8 to 24 in both
      // syntaxes, with no error.
      assertTrue(tree, tree.contains("  CSS_URI [8,24)\n          CSS_FUNCTION [8,24)") && !tree.contains("ERROR"));
    }
  }
}
