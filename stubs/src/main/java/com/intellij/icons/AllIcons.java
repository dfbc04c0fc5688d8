// Plain stand-in for the host's AllIcons: blank icons.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public class AllIcons {
  /**
   * These are blank transparent 16-pixel images, unlike the host's drawn icons.
   */
  private static Icon blank() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static class Nodes {
    public static final Icon Function = blank();
    public static final Icon Variable = blank();
  }

  public static class Css {
    public static final Icon Atrule = blank();
  }
}
