// Plain stand-in for the host's StandardPatterns.
package com.intellij.patterns;

public class StandardPatterns {
  public static StringPattern string() {
    return new StringPattern();
  }

  public static <T> ElementPattern<T> not(ElementPattern<T> pattern) {
    return new ObjectPattern.Capture<T>(o -> !pattern.accepts(o));
  }

  @SafeVarargs
  public static <T> ElementPattern<T> or(ElementPattern<? extends T>... patterns) {
    return new ObjectPattern.Capture<T>(o -> true).andOr(patterns);
  }
}
