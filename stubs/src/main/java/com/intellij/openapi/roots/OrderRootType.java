// Plain stand-in for the host's OrderRootType: the kind of a library root.
package com.intellij.openapi.roots;

public class OrderRootType {
  public static final OrderRootType CLASSES = new OrderRootType();

  private OrderRootType() {
  }
}
