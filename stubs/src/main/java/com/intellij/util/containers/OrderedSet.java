// Stand-in for the host platform's OrderedSet: a list that keeps each element once, in insertion order.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Inserting at an index throws here; the host's OrderedSet allows it.
 */
public class OrderedSet<T> extends java.util.AbstractList<T> implements Set<T> {
  private final List<T> elements = new ArrayList<>();
  private final Set<T> seen = new LinkedHashSet<>();

  public OrderedSet() { }

  public OrderedSet(Collection<? extends T> elements) { addAll(elements); }

  @SafeVarargs
  public OrderedSet(T... elements) { this(Arrays.asList(elements)); }

  @Override
  public T get(int index) { return elements.get(index); }

  @Override
  public int size() { return elements.size(); }

  @Override
  public boolean add(T t) {
    if (!seen.add(t)) return false;
    return elements.add(t);
  }

  @Override
  public T remove(int index) {
    T removed = elements.remove(index);
    seen.remove(removed);
    return removed;
  }

  @Override
  public boolean remove(Object o) {
    if (!seen.remove(o)) return false;
    return elements.remove(o);
  }

  @Override
  public boolean contains(Object o) { return seen.contains(o); }

  @Override
  public java.util.Spliterator<T> spliterator() { return elements.spliterator(); }
}
