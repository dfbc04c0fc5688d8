// Plain stand-in for the host's ObjectPattern: a pattern made of conditions that all must hold.
package com.intellij.patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T> {
  private final List<Predicate<Object>> myConditions = new ArrayList<>();

  protected ObjectPattern(Predicate<Object> condition) {
    myConditions.add(condition);
  }

  public boolean accepts(Object o) {
    for (Predicate<Object> condition : myConditions) {
      if (!condition.test(o)) return false;
    }
    return true;
  }

  /**
   * Changes this pattern and returns it, while the host returns a new one, so extending a shared
   * pattern here alters it everywhere.
   */
  protected Self with(Predicate<Object> condition) {
    myConditions.add(condition);
    return (Self)this;
  }

  public Self and(ElementPattern pattern) {
    return with(pattern::accepts);
  }

  public Self andNot(ElementPattern pattern) {
    return with(o -> !pattern.accepts(o));
  }

  public Self andOr(ElementPattern... patterns) {
    return with(o -> {
      for (ElementPattern pattern : patterns) {
        if (pattern.accepts(o)) return true;
      }
      return false;
    });
  }

  public static class Capture<T> extends ObjectPattern<T, Capture<T>> {
    public Capture(Predicate<Object> condition) {
      super(condition);
    }
  }
}
