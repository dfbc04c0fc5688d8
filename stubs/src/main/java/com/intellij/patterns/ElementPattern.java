// Plain stand-in for the host's ElementPattern.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  boolean accepts(Object o);

  default boolean accepts(Object o, ProcessingContext context) {
    return accepts(o);
  }
}
