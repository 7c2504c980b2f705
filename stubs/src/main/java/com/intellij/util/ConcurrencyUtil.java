// Stand-in for the host platform's ConcurrencyUtil.
package com.intellij.util;

public class ConcurrencyUtil {

  /** A runnable that runs the action the first time it is run, and does nothing after. */
  public static Runnable once(Runnable action) {
    java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
    return () -> {
      if (done.compareAndSet(false, true)) action.run();
    };
  }

  /** The value already in the map for the key, or the given one, put there first. */
  public static <K, V> V cacheOrGet(java.util.concurrent.ConcurrentMap<K, V> map, K key, V defaultValue) {
    V previous = map.putIfAbsent(key, defaultValue);
    return previous == null ? defaultValue : previous;
  }
}
