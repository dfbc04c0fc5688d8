// Plain stand-in for the host's Condition.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
