/*
 * Checks reference resolution, usages and rename on a small project: a partial _vars.scss with one
 * declaration of each kind, main.scss importing it, and other.scss using its variable without an
 * import. "resolve" prints each target as file:line:column with its text, or just the file for an
 * import string. It adds "(by name only)" when no import reaches the target.
 */
package org.jetbrains.plugins.scss;

import org.jetbrains.plugins.sass.SassTestCase;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResolveTest extends SassTestCase {
  /**
   * Runs before each test, so every test starts from these three files.
   */
  @Before
  public void project() throws Exception {
    file("_vars.scss", "$primary: #333;\n@mixin box($w) { width: $w; }\n@function double($n) { @return $n * 2; }\n%base { color: red; }\n");
    file("main.scss", "@import \"vars\";\n.a { color: $primary; @include box(1px); width: double(2px); @extend %base; }\n");
    file("other.scss", ".b { color: $primary; }\n");
  }

  @Test
  public void resolvesImportedDeclarationsAndFallsBackToNameOnly() throws Exception {
    // The mixin and function resolve to the column of their name, while the variable and
    // placeholder resolve to column 1.
    assertEquals("_vars.scss:1:1 $primary: #333\n", ide("resolve main.scss 2:14"));
    assertEquals("_vars.scss:2:8 @mixin box($w) { width: $w; }\n", ide("resolve main.scss 2:33"));
    assertEquals("_vars.scss:3:11 @function double($n) { @return $n * 2; }\n", ide("resolve main.scss 2:50"));
    assertEquals("_vars.scss:4:1 %base\n", ide("resolve main.scss 2:72"));
    assertEquals("_vars.scss\n", ide("resolve main.scss 1:11"));
    // other.scss has no import, so the variable still resolves but is marked by name only; an
    // undeclared variable prints nothing.
    assertEquals("_vars.scss:1:1 $primary: #333 (by name only)\n", ide("resolve other.scss 1:16"));
    file("unknown.scss", ".c { color: $none; }\n");
    assertEquals("", ide("resolve unknown.scss 1:15"));
  }

  @Test
  public void lastDeclarationWinsAndScopesAndOrderHide() throws Exception {
    file("a.scss", "$a: 1;\n$a: 2;\n.x { $local: 3; w: $a; }\n.y { w: $local; h: $later; }\n$later: 4;\n");
    // "$a" is declared twice and the reference resolves to the second. "$local", declared inside
    // ".x", is not visible in ".y", and "$later" is declared only after its use.
    assertEquals("a.scss:2:1 $a: 2\n", ide("resolve a.scss 3:21"));
    assertEquals("", ide("resolve a.scss 4:9"));
    assertEquals("", ide("resolve a.scss 4:20"));
  }

  @Test
  public void importForms() throws Exception {
    file("dir/a.scss", "");
    file("dir/b.scss", "");
    file("vars/x.scss", "");
    file("forms.scss", "@import \"_vars.scss\";\n@import \"dir/*.scss\";\n");
    // A full file name with underscore and extension resolves directly, and a glob import lists
    // every match.
    assertEquals("_vars.scss\n", ide("resolve forms.scss 1:11"));
    assertEquals("dir/a.scss\ndir/b.scss\n", ide("resolve forms.scss 2:15"));
    assertEquals("_vars.scss\n", ide("resolve main.scss 1:11"));
  }

  @Test
  public void importsPlainCssFile() throws Exception {
    file("plain.css", ".p { color: red; }\n");
    file("c.scss", "@import \"plain.css\";\n@import \"vars\";\n.c { color: $primary; }\n");
    file("d.scss", "@import \"\";\n");
    // The import of plain.css resolves and "inspect" prints nothing for c.scss; completion in an
    // empty import string lists the CSS file with its extension.
    assertEquals("plain.css\n", ide("resolve c.scss 1:10", "inspect c.scss"));
    assertTrue(ide("complete d.scss 1:10").contains("\nplain.css | "));
  }

  @Test
  public void findsUsagesOfVariableAndFile() throws Exception {
    String usages = ide("usages _vars.scss 1:3");
    assertTrue(usages, usages.contains("main.scss:2:14 $primary") && usages.contains("other.scss:1:14 $primary"));
    // Usages of a file are the import strings that reach it.
    assertEquals("main.scss:1:10 \"vars\"\n", ide("usages _vars.scss"));
  }

  @Test
  public void renamesVariableMixinAndFile() throws Exception {
    // The file rename rewrites the import to "colors", without underscore or extension. The
    // variable rename also reaches other.scss, which has no import.
    ide("rename _vars.scss 1:3 main-color", "rename _vars.scss 2:9 frame", "rename _vars.scss _colors.scss");
    assertEquals("@import \"colors\";\n.a { color: $main-color; @include frame(1px); width: double(2px); @extend %base; }\n", text("main.scss"));
    assertTrue(text("_colors.scss").startsWith("$main-color: #333;\n@mixin frame($w)"));
    assertEquals(".b { color: $main-color; }\n", text("other.scss"));
  }

  @Test
  public void renamesVariableInterpolatedInString() throws Exception {
    file("s.scss", "$x: 1;\n@import \"#{$x}\";\n.a { content: \"a#{$x}b\"; }\n");
    file("s.sass", "$p: i\n.a\n  background: url('#{$p}/i.png')\n");
    // Variables interpolated inside strings, including an import string and a quoted url() in the
    // indented syntax, are renamed as well.
    ide("rename s.scss 1:2 y", "rename s.sass 1:2 q");
    assertEquals("$y: 1;\n@import \"#{$y}\";\n.a { content: \"a#{$y}b\"; }\n", text("s.scss"));
    assertEquals("$q: i\n.a\n  background: url('#{$q}/i.png')\n", text("s.sass"));
  }

  @Test
  public void listsIncludeCandidates() throws Exception {
    // Candidate files for the import "vars", in the order listed: plain name before partial, scss
    // before sass.
    assertEquals("vars.scss\nvars.sass\n_vars.scss\n_vars.sass\n", ide("includes main.scss"));
  }

  @Test
  public void sassImportWithoutQuotes() throws Exception {
    file("style.sass", "@import vars\n.c\n  color: $primary\n");
    // The indented syntax accepts an import without quotes, and it resolves like the quoted form.
    assertEquals("_vars.scss:1:1 $primary: #333\n_vars.scss\n", ide("resolve style.sass 3:11", "resolve style.sass 1:10"));
  }
}
