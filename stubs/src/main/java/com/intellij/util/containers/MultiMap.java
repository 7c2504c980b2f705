// Stand-in for the host platform's MultiMap.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMap<K, V> {
  private final Map<K, List<V>> map = new LinkedHashMap<>();

  public void putValue(K key, V value) { map.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }

  public Collection<V> remove(K key) { return map.remove(key); }

  /** All values, key by key. */
  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (List<V> values : map.values()) result.addAll(values);
    return result;
  }
}
