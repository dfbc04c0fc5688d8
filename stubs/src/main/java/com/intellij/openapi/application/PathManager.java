// Plain stand-in for the host's PathManager: the pre-installed plug-ins folder is the class-path folder that holds the
// plug-in's META-INF/plugin.xml.
package com.intellij.openapi.application;

import java.io.File;
import java.net.URL;

public class PathManager {
  public static String getPreInstalledPluginsPath() {
    URL url = PathManager.class.getClassLoader().getResource("META-INF/plugin.xml");
    try {
      return new File(url.toURI()).getParentFile().getParent();
    }
    catch (Exception e) {
      throw new IllegalStateException("the plug-in is not a folder on the class path: " + url, e);
    }
  }
}
