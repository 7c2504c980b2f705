// Stand-in for the host platform's MultiValuesMap: a map from keys to collections of values.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiValuesMap<K, V> {
  private final Map<K, Collection<V>> map = new HashMap<>();

  public void put(K key, V value) { map.computeIfAbsent(key, __ -> new LinkedHashSet<>()).add(value); }

  public Collection<V> get(K key) { return map.get(key); }

  public Set<K> keySet() { return map.keySet(); }

  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (Collection<V> values : map.values()) result.addAll(values);
    return result;
  }

  public boolean isEmpty() { return map.isEmpty(); }
}
