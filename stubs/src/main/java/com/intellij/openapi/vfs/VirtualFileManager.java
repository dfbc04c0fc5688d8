// Plain stand-in for the host's VirtualFileManager: the listeners told of files created; one manager per ide run.
package com.intellij.openapi.vfs;

import java.util.ArrayList;
import java.util.List;

public class VirtualFileManager {
  private static VirtualFileManager ourInstance = new VirtualFileManager();

  private final List<VirtualFileListener> myListeners = new ArrayList<>();

  public static VirtualFileManager getInstance() {
    return ourInstance;
  }

  /** Forgets the listeners of an earlier run. */
  public static void reset() {
    ourInstance = new VirtualFileManager();
  }

  public void addVirtualFileListener(VirtualFileListener listener) {
    myListeners.add(listener);
  }

  public void removeVirtualFileListener(VirtualFileListener listener) {
    myListeners.remove(listener);
  }

  public void fireFileCreated(VirtualFile file) {
    for (VirtualFileListener listener : new ArrayList<>(myListeners)) listener.fileCreated(new VirtualFileEvent(file));
  }
}
