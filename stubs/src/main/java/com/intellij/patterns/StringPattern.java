// Plain stand-in for the host's StringPattern.
package com.intellij.patterns;

import java.util.Arrays;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  StringPattern() {
    super(o -> o instanceof String);
  }

  public StringPattern oneOf(String... values) {
    return with(o -> Arrays.asList(values).contains(o));
  }

  public StringPattern contains(String part) {
    return with(o -> ((String)o).contains(part));
  }
}
