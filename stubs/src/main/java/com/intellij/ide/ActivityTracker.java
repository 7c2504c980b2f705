// Stand-in for the host platform's ActivityTracker: counts the changes after which actions should update.
package com.intellij.ide;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker {
  private static final ActivityTracker INSTANCE = new ActivityTracker();
  private final AtomicInteger count = new AtomicInteger();

  public static ActivityTracker getInstance() { return INSTANCE; }

  /** Something changed that actions show. */
  public void inc() { count.incrementAndGet(); }

  public int getCount() { return count.get(); }
}
