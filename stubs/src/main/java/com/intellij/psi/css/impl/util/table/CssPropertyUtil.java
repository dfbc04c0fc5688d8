// Plain stand-in for the host's CssPropertyUtil.
package com.intellij.psi.css.impl.util.table;

public class CssPropertyUtil {
  /** "-webkit-calc" gives "calc"; a name without a vendor prefix is returned as it is. */
  public static String getElementNameWithoutVendorPrefix(String name) {
    int end = name.startsWith("-") ? name.indexOf('-', 1) : -1;
    return end > 0 ? name.substring(end + 1) : name;
  }
}
