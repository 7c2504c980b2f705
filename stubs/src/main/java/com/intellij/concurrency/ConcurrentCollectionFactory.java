// Stand-in for the host platform's ConcurrentCollectionFactory: thread-safe sets and maps.
package com.intellij.concurrency;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCollectionFactory {
  private ConcurrentCollectionFactory() { }

  public static <T> Set<T> createConcurrentSet() { return ConcurrentHashMap.newKeySet(); }

  public static <K, V> Map<K, V> createConcurrentMap() { return new ConcurrentHashMap<>(); }

  /** A set that compares its elements by identity, safe for use from several threads. */
  public static <T> Set<T> createConcurrentIdentitySet() { return Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>())); }
}
