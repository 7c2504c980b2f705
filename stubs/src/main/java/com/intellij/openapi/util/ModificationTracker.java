// Stand-in for the host platform's ModificationTracker.
package com.intellij.openapi.util;

@FunctionalInterface
public interface ModificationTracker {
  ModificationTracker NEVER_CHANGED = () -> 0;

  long getModificationCount();

  /** A tracker whose count is new at every look, so what depends on it is never up to date. */
  ModificationTracker EVER_CHANGED = new java.util.concurrent.atomic.AtomicLong()::incrementAndGet;
}
