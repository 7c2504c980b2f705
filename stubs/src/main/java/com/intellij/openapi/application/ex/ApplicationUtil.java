// Stand-in for the host platform's ApplicationUtil.
package com.intellij.openapi.application.ex;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Callable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.openapi.progress.ProgressIndicator;

public class ApplicationUtil {
  /** Runs the callable on a pooled thread and waits for it, giving up as soon as the indicator is cancelled. */
  public static <T> T runWithCheckCanceled(Callable<T> callable, ProgressIndicator indicator) throws Exception {
    Future<T> future = AppExecutorUtil.getAppExecutorService().submit(callable);
    while (true) {
      if (indicator != null) indicator.checkCanceled();
      try {
        return future.get(10, TimeUnit.MILLISECONDS);
      }
      catch (TimeoutException ignored) {
      }
      catch (ExecutionException e) {
        throw e.getCause() instanceof Exception cause ? cause : e;
      }
    }
  }
}
