// Plain stand-in for the host's DependencyScope.
package com.intellij.openapi.roots;

public enum DependencyScope {
  COMPILE
}
