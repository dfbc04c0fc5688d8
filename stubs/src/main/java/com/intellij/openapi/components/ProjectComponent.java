// Plain stand-in for the host's ProjectComponent: made with the project, told when it opens and closes.
package com.intellij.openapi.components;

public interface ProjectComponent {
  void initComponent();

  void disposeComponent();

  String getComponentName();

  void projectOpened();

  void projectClosed();
}
