/*
 * Loads two classpath images once, when the class is first used, into shared icon constants.
 */
package icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SassIcons {
  public static final Icon Sass = load("/icons/sass.png");
  public static final Icon Mixin = load("/icons/mixin.png");

  private static Icon load(String path) {
    return new ImageIcon(SassIcons.class.getResource(path));
  }
}
