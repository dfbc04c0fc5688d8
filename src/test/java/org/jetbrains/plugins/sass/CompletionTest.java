package org.jetbrains.plugins.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CompletionTest extends SassTestCase {
  /** The lookup strings that `complete` offers, in its order. */
  private List<String> items(String command) throws Exception {
    List<String> result = new ArrayList<>();
    for (String line : ide(command).split("\n")) {
      // Empty lines are skipped. Every other line must contain " | ", since indexOf would give -1
      // and substring would throw. The lookup string is the text before the first separator.
      if (!line.isEmpty()) result.add(line.substring(0, line.indexOf(" | ")));
    }
    return result;
  }

  @Test
  public void atKeywords() throws Exception {
    file("a.scss", "@function f() {\n  @\n}\n@mixin m {\n  @\n}\n");
    // Position 2:4 is just after the lone "@" in the function body, and 5:4 is the same spot in
    // the mixin body; "if" must be offered exactly once there.
    List<String> inFunction = items("complete a.scss 2:4");
    assertTrue(inFunction.containsAll(Arrays.asList("return", "include", "if", "each", "at-root")));
    assertTrue(!inFunction.contains("content"));
    assertEquals(1, java.util.Collections.frequency(inFunction, "if"));
    List<String> inMixin = items("complete a.scss 5:4");
    assertTrue(inMixin.contains("content") && !inMixin.contains("return"));
    // With a lookup string the command inserts that item: "include" gains a trailing space, while
    // "if" in a ruleset gains parentheses with the caret between them.
    assertTrue(ide("complete a.scss 2:4 include").startsWith("@function f() {\n  @include |\n}"));
    file("b.scss", ".a {\n  @\n}\n");
    assertTrue(ide("complete b.scss 2:4 if").startsWith(".a {\n  @if(|)\n}"));
  }

  @Test
  public void variables() throws Exception {
    file("_colors.scss", "$imported: red;\n");
    file("other.scss", "$other: blue;\n");
    file("a.scss", "@import \"colors\";\n.a { color: $; }\n");
    String out = ide("complete a.scss 2:14");
    // The variable reached through the import of the partial is listed bold with 30 in the last
    // field. One from a file that is never imported is plain with 0 and has the tail "implicitly
    // imported".
    assertTrue(out, out.contains("imported | imported |  | _colors.scss | bold | 30"));
    assertTrue(out, out.contains("other | other |  implicitly imported | other.scss | plain | 0"));
  }

  @Test
  public void mixins() throws Exception {
    file("a.scss", "@mixin shadow($x) { }\n.a { @include ; }\n");
    // The tail shows the mixin's parameters without their "$" signs, and inserting the name adds
    // empty parentheses with the caret inside.
    assertTrue(ide("complete a.scss 2:15").startsWith("shadow | shadow | (x) | a.scss | bold | 30"));
    assertTrue(ide("complete a.scss 2:15 shadow").startsWith("@mixin shadow($x) { }\n.a { @include shadow(|); }"));
  }

  @Test
  public void functionNames() throws Exception {
    file("a.scss", "@function double($n) { @return $n * 2; }\n.a { width: d; }\n");
    file("lib/fns.rb", "module Sass::Script::Functions\n  def darken_more(color)\n    color\n  end\nend\n");
    // Prefix "d" at 2:14 offers the function defined in the Ruby module in lib/fns.rb next to the
    // SCSS one, in the order listed.
    assertEquals(Arrays.asList("darken_more", "double"), items("complete a.scss 2:14"));
    assertTrue(ide("complete a.scss 2:14 double").contains(".a { width: double(|); }"));
    file("b.scss", "@import \"a\";\n.b { width: d(1); }\n");
    // When parentheses already follow the name, they are kept and the caret goes inside them,
    // before the argument 1.
    assertTrue(ide("complete b.scss 2:14 double").contains(".b { width: double(|1); }"));
  }

  @Test
  public void placeholders() throws Exception {
    file("a.sass", "%ph\n  color: red\n.a\n  @extend %\n");
    assertTrue(ide("complete a.sass 4:12").startsWith("ph | ph |  | a.sass | bold | 30"));
  }

  @Test
  public void atRoot() throws Exception {
    file("a.scss", "@media print {\n  .b {\n    @at-root (w) { }\n    @at-root (without: ) { }\n  }\n}\n");
    // 3:16 sits after the "w" in "(w)", so the two query keywords are offered. Picking "without"
    // appends a colon with the caret after it. 4:24, after "without: ", offers the three values.
    assertEquals(Arrays.asList("with", "without"), items("complete a.scss 3:16"));
    assertTrue(ide("complete a.scss 3:16 without").contains("@at-root (without:|) { }"));
    assertEquals(Arrays.asList("all", "media", "rule"), items("complete a.scss 4:24"));
  }

  @Test
  public void flags() throws Exception {
    file("a.sass", "$v: 1 !\n.a\n  @extend .x !\n");
    // After "!" a variable offers default and global, while an @extend offers only optional; the
    // SCSS line gives the same pair as the indented one.
    assertEquals(Arrays.asList("default", "global"), items("complete a.sass 1:8"));
    assertEquals(Arrays.asList("optional"), items("complete a.sass 3:15"));
    file("a.scss", "$v: 1 !;\n");
    assertEquals(Arrays.asList("default", "global"), items("complete a.scss 1:8"));
  }

  @Test
  public void importPaths() throws Exception {
    file("_colors.scss", "");
    file("sub/_x.scss", "");
    file("notes.txt", "");
    file("a.scss", "@import \"\";\n");
    // Inside the empty import string the partial _colors.scss appears as "colors" and the
    // directory "sub" is offered, while notes.txt is left out.
    assertEquals(Arrays.asList("colors", "sub"), items("complete a.scss 1:10"));
  }

  @Test
  public void propertyNames() throws Exception {
    file("a.scss", ".a {\n  colo\n}\n.b {\n  font: {\n    st\n  }\n}\n");
    // Prefix "colo" matches two properties. Inside the nested "font:" block, "st" matches the
    // suffixes stretch and style, and the indented file does the same for "fa".
    assertEquals(Arrays.asList("color", "color-interpolation-filters"), items("complete a.scss 2:7"));
    assertEquals(Arrays.asList("stretch", "style"), items("complete a.scss 6:7"));
    file("b.sass", ".a\n  font:\n    fa\n");
    assertEquals(Arrays.asList("family"), items("complete b.sass 3:7"));
  }

  @Test
  public void tags() throws Exception {
    file("a.scss", "p { }\nd { }\n");
    assertEquals(Arrays.asList("div"), items("complete a.scss 2:2"));
  }

  @Test
  public void pseudoSelectors() throws Exception {
    file("a.scss", ".a {\n  a:h\n}\n");
    file("b.scss", ".a {\n  font: {\n    a:h\n  }\n}\n");
    // "a:h" inside a ruleset offers the hover pseudo-class, but the same text inside a nested
    // "font:" property block offers nothing.
    assertEquals(Arrays.asList("hover"), items("complete a.scss 2:6"));
    assertEquals(Arrays.asList(), items("complete b.scss 3:8"));
  }
}
