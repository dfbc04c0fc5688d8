// Plain stand-in for the host's ExtensionPointName: the extensions plugin.xml registers under a name.
package com.intellij.openapi.extensions;

import java.util.List;

public class ExtensionPointName<T> {
  private final String myName;

  private ExtensionPointName(String name) {
    myName = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public List<T> getExtensions() {
    return standin.Registry.instances(myName);
  }
}
