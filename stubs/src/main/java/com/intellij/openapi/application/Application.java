// Plain stand-in for the host's Application: read and write actions run at once; invokeLater work runs
// before the next ide command.
package com.intellij.openapi.application;

import com.intellij.openapi.util.Computable;

import java.util.ArrayDeque;
import java.util.Deque;

public class Application {
  private final Deque<Runnable> myLater = new ArrayDeque<>();

  public <T> T runReadAction(Computable<T> computation) {
    return computation.compute();
  }

  public void runWriteAction(Runnable action) {
    action.run();
  }

  public void invokeLater(Runnable runnable) {
    myLater.add(runnable);
  }

  /**
   * Always false, even under tests, unlike the host.
   */
  public boolean isUnitTestMode() {
    return false;
  }

  /** Runs the work left for later, including what that work leaves. */
  public void flush() {
    while (!myLater.isEmpty()) myLater.poll().run();
  }
}
