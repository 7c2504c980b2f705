// Stand-in for the host platform's LocalTimeCounter: an increasing stamp for made-up documents.
package com.intellij.util;

public class LocalTimeCounter {
  private static final java.util.concurrent.atomic.AtomicLong COUNTER = new java.util.concurrent.atomic.AtomicLong();

  public static long currentTime() { return COUNTER.incrementAndGet(); }
}
