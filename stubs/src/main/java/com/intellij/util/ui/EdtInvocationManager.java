// Stand-in for the host platform's EdtInvocationManager (called members only).
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

/** Runs code on the event dispatch thread. */
public class EdtInvocationManager {
  /** Runs the runnable on the event dispatch thread and waits for it (at once when already there). */
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }
}
