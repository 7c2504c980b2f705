// Stand-in for the host's graph API: Futures, helpers for the futures of background graph work.
package com.intellij.openapi.graph.util;

import java.util.concurrent.CancellationException;

public final class Futures {
  private Futures() { }

  /** Whether this failure, or one of its causes, is a cancellation. */
  public static boolean isCancellation(Throwable throwable) {
    for (Throwable t = throwable; t != null; t = t.getCause()) {
      if (t instanceof CancellationException) return true;
    }
    return false;
  }
}
