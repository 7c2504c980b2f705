// Stand-in for the host platform's AppExecutorUtil.
package com.intellij.util.concurrency;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class AppExecutorUtil {
  private static final ExecutorService APP_EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  public static ExecutorService getAppExecutorService() { return APP_EXECUTOR; }

  private static final java.util.concurrent.ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "ApplicationImpl scheduled thread");
    thread.setDaemon(true);
    return thread;
  });

  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() { return SCHEDULED; }
  /** A pool of at most maxThreads threads, named after the given name. */
  public static java.util.concurrent.ExecutorService createBoundedApplicationPoolExecutor(String name, int maxThreads) {
    return java.util.concurrent.Executors.newFixedThreadPool(maxThreads, r -> {
      Thread thread = new Thread(r, name);
      thread.setDaemon(true);
      return thread;
    });
  }
}
