// Plain stand-in for the host's VirtualFileAdapter: a listener that ignores every event.
package com.intellij.openapi.vfs;

/**
 * Only fileCreated exists here; the host's listener has more events.
 */
public abstract class VirtualFileAdapter implements VirtualFileListener {
  public void fileCreated(VirtualFileEvent event) {
  }
}
