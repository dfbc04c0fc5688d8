// Plain stand-in for the host's Processor.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
