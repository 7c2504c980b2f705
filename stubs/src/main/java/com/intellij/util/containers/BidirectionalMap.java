// Stand-in for the host platform's BidirectionalMap: a map that also finds the keys of a value.
package com.intellij.util.containers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BidirectionalMap<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> keyToValue = new HashMap<>();
  private final Map<V, List<K>> valueToKeys = new HashMap<>();

  @Override
  public V put(K key, V value) {
    V old = remove(key);
    keyToValue.put(key, value);
    valueToKeys.computeIfAbsent(value, v -> new ArrayList<>()).add(key);
    return old;
  }

  @Override
  public V get(Object key) { return keyToValue.get(key); }

  @Override
  @SuppressWarnings("unchecked")
  public V remove(Object key) {
    if (!keyToValue.containsKey(key)) return null;
    V value = keyToValue.remove(key);
    List<K> keys = valueToKeys.get(value);
    keys.remove((K)key);
    if (keys.isEmpty()) valueToKeys.remove(value);
    return value;
  }

  /** Removes every key that maps to the value. */
  public boolean removeValue(V value) {
    List<K> keys = valueToKeys.remove(value);
    if (keys == null) return false;
    for (K key : keys) keyToValue.remove(key);
    return true;
  }

  @Override
  public void clear() {
    keyToValue.clear();
    valueToKeys.clear();
  }

  @Override
  public Set<Entry<K, V>> entrySet() { return Collections.unmodifiableMap(keyToValue).entrySet(); }
}
