// Plain stand-in for the host's NavigationItem.
package com.intellij.navigation;

public interface NavigationItem {
  NavigationItem[] EMPTY_NAVIGATION_ITEM_ARRAY = new NavigationItem[0];

  String getName();

  ItemPresentation getPresentation();
}
