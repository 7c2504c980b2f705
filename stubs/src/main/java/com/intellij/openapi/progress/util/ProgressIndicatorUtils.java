// Stand-in for the host platform's ProgressIndicatorUtils.
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.util.concurrency.Semaphore;

public final class ProgressIndicatorUtils {
  /** Waits until the semaphore is released, checking the indicator for cancellation every 10 ms. */
  public static void awaitWithCheckCanceled(Semaphore semaphore, ProgressIndicator indicator) {
    while (!semaphore.waitFor(10)) {
      if (indicator != null) indicator.checkCanceled();
    }
  }
}
