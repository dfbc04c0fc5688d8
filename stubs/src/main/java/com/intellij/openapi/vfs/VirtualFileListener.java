// Plain stand-in for the host's VirtualFileListener.
package com.intellij.openapi.vfs;

public interface VirtualFileListener {
  void fileCreated(VirtualFileEvent event);
}
