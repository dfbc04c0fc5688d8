// Plain stand-in for the host's FrameworkType: what framework detection offers, by id and name.
package com.intellij.framework;

import javax.swing.Icon;

public abstract class FrameworkType {
  /** The id names the framework in the host's settings, which this stand-in does not have. */
  protected FrameworkType(String id) {
  }

  public abstract String getPresentableName();

  public abstract Icon getIcon();
}
