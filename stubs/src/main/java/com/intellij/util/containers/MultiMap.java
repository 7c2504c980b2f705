// Stand-in for the host platform's MultiMap.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMap<K, V> {
  /**
   * Keys keep insertion order here; the host's plain MultiMap uses a hash map with no order.
   */
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();
  private final boolean sets;

  public MultiMap() { this(false); }

  private MultiMap(boolean sets) { this.sets = sets; }

  /** A multimap that keeps each value once per key, in the order first added. */
  public static <K, V> MultiMap<K, V> createSet() { return new MultiMap<>(true); }

  private Collection<V> valuesOf(K key) { return map.computeIfAbsent(key, k -> sets ? new java.util.LinkedHashSet<>() : new ArrayList<>()); }

  public void putValue(K key, V value) { valuesOf(key).add(value); }

  public void put(K key, Collection<? extends V> values) { valuesOf(key).addAll(values); }

  public boolean containsKey(K key) { return map.containsKey(key); }

  public java.util.Set<K> keySet() { return map.keySet(); }

  /** The values of the key; empty when it has none. */
  public Collection<V> get(K key) { Collection<V> values = map.get(key); return values == null ? java.util.List.of() : values; }

  public java.util.Set<Map.Entry<K, Collection<V>>> entrySet() { return map.entrySet(); }

  public Collection<V> remove(K key) { return map.remove(key); }

  /** Removes one value of the key; returns whether it was there. */
  public boolean remove(K key, V value) {
    Collection<V> values = map.get(key);
    if (values == null || !values.remove(value)) return false;
    if (values.isEmpty()) map.remove(key);
    return true;
  }

  public void clear() { map.clear(); }

  /** All values, key by key. */
  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (Collection<V> values : map.values()) result.addAll(values);
    return result;
  }
}
