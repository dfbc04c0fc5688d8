// Plain stand-in for the host's ArrayFactory.
package com.intellij.util;

public interface ArrayFactory<T> {
  T[] create(int count);
}
