// Plain stand-in for the host's Computable.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
