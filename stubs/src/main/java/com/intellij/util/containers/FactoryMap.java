// Stand-in for the host platform's FactoryMap.
package com.intellij.util.containers;

public abstract class FactoryMap<K, V> implements java.util.Map<K, V> {

  /** A map that creates the value for a missing key with the factory when it is asked for. */
  public static <K, V> java.util.Map<K, V> create(java.util.function.Function<? super K, ? extends V> computeValue) {
    return new java.util.HashMap<K, V>() {
      @Override
      @SuppressWarnings("unchecked")
      public V get(Object key) { return computeIfAbsent((K)key, computeValue); }
    };
  }
}
