// Stand-in for the host platform's ConcurrentFactoryMap: a concurrent map that computes a missing value on get.
package com.intellij.util.containers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

public final class ConcurrentFactoryMap {
  private ConcurrentFactoryMap() { }

  public static <K, V> ConcurrentMap<K, V> createMap(Function<? super K, ? extends V> computeValue) {
    return new ConcurrentHashMap<>() {
      @Override
      @SuppressWarnings("unchecked")
      public V get(Object key) {
        V value = super.get(key);
        if (value != null) return value;
        V computed = computeValue.apply((K)key);
        if (computed == null) return null;
        V previous = putIfAbsent((K)key, computed);
        return previous != null ? previous : computed;
      }
    };
  }
}
