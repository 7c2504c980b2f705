// Stand-in for the host platform's Cancellation: sections of work that a cancellation does not interrupt.
package com.intellij.openapi.progress;

public final class Cancellation {
  private static final ThreadLocal<Integer> NON_CANCELABLE = ThreadLocal.withInitial(() -> 0);

  /** A section that ends when closed; while it is open, isInNonCancelableSection() is true on this thread. */
  public static AutoCloseable withNonCancelableSection() {
    NON_CANCELABLE.set(NON_CANCELABLE.get() + 1);
    return () -> NON_CANCELABLE.set(NON_CANCELABLE.get() - 1);
  }

  /** Runs [runnable] in a non-cancelable section. */
  public static void executeInNonCancelableSection(Runnable runnable) {
    try (AutoCloseable ignored = withNonCancelableSection()) {
      runnable.run();
    }
    catch (Exception e) {
      throw e instanceof RuntimeException r ? r : new RuntimeException(e);
    }
  }

  public static boolean isInNonCancelableSection() { return NON_CANCELABLE.get() > 0; }
}
