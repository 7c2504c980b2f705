// Stand-in for the host platform's WriteAction.
package com.intellij.openapi.application;

public abstract class WriteAction<T> {
  /** Runs the action on the UI thread (the stand-in host has no write lock) and waits for it. */
  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E { runAndWait(action); }

  public static <E extends Throwable> void runAndWait(com.intellij.util.ThrowableRunnable<E> action) throws E {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      action.run();
      return;
    }
    Throwable[] error = new Throwable[1];
    try {
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        try {
          action.run();
        }
        catch (Throwable t) {
          error[0] = t;
        }
      });
    }
    catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
      throw new IllegalStateException(e);
    }
    if (error[0] != null) {
      @SuppressWarnings("unchecked") E e = (E)error[0];
      throw e;
    }
  }

  /** Computes under the write lock; the stand-in host has no lock, so it just computes. */
  public static <T, E extends Throwable> T compute(com.intellij.openapi.util.ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }
}
