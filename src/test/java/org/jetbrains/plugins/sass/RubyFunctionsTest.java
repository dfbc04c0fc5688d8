/*
 * Checks that functions from a Ruby file extend completion, resolution and documentation. Only
 * methods defined directly in a "module Sass::Script::Functions" body are offered, with their
 * parameters as tail. The method of the nested class and the one in module Other are left out. An
 * unknown name resolves to nothing, and "doc" shows the Ruby comment above the definition.
 */
package org.jetbrains.plugins.sass;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RubyFunctionsTest extends SassTestCase {
  @Test
  public void functionsOfSassModulesCompleteResolveAndDocument() throws Exception {
    file("lib/functions.rb", "module Sass::Script::Functions\n  # Makes it louder.\n  def shout(value, times)\n  end\n\n" +
                             "  class Helper\n    def hidden(x)\n    end\n  end\nend\n\nmodule Other\n  def elsewhere(y)\n  end\nend\n");
    file("a.scss", ".a {\n  width: shout(1px, 2);\n  top: unknown(3);\n  left: ;\n}\n");
    String items = ide("complete a.scss 4:9");
    assertTrue(items, items.contains("shout | shout | (value, times) | functions.rb"));
    assertTrue(items, !items.contains("hidden") && !items.contains("elsewhere"));
    assertEquals("a.scss:2:10 shout(1px, 2)\n", ide("resolve a.scss 2:11"));
    assertEquals("", ide("resolve a.scss 3:8"));
    assertEquals("Makes it louder.\n", ide("doc a.scss 2:11"));
  }
}
