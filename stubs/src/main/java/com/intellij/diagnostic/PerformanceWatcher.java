// Stand-in for the host platform's PerformanceWatcher: snapshots that log the time spent since they were taken.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.Logger;

public class PerformanceWatcher {
  private static final Logger LOG = Logger.getInstance(PerformanceWatcher.class);

  public static Snapshot takeSnapshot() { return new Snapshot(); }

  public static final class Snapshot {
    private final long myStart = System.nanoTime();

    public void logResponsivenessSinceCreation(String activityName) {
      LOG.info(activityName + " took " + (System.nanoTime() - myStart) / 1_000_000 + "ms");
    }
  }
}
