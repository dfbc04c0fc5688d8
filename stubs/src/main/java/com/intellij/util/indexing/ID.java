// Plain stand-in for the host's ID of a file-based index.
package com.intellij.util.indexing;

public class ID<K, V> {
  private final String myName;

  private ID(String name) {
    myName = name;
  }

  public static <K, V> ID<K, V> create(String name) {
    return new ID<>(name);
  }

  @Override
  public String toString() {
    return myName;
  }
}
