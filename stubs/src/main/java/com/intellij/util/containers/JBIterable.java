// Stand-in for the host platform's JBIterable: a lazy-looking iterable with filtering and mapping, over a list here.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class JBIterable<E> implements Iterable<E> {
  private final List<E> myItems;

  private JBIterable(List<E> items) { myItems = items; }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    if (items != null) for (E item : items) list.add(item);
    return new JBIterable<>(list);
  }

  public static <E> JBIterable<E> empty() { return new JBIterable<>(new ArrayList<>()); }

  @Override
  public Iterator<E> iterator() { return myItems.iterator(); }

  /**
   * Runs the condition on every item at once, not during iteration as the host's lazy JBIterable
   * does.
   */
  public JBIterable<E> filter(Condition<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E item : myItems) if (condition.value(item)) result.add(item);
    return new JBIterable<>(result);
  }

  public <T> JBIterable<T> filter(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (E item : myItems) if (type.isInstance(item)) result.add(type.cast(item));
    return new JBIterable<>(result);
  }

  public <T> JBIterable<T> map(Function<? super E, ? extends T> function) {
    List<T> result = new ArrayList<>();
    for (E item : myItems) result.add(function.apply(item));
    return new JBIterable<>(result);
  }

  public int size() { return myItems.size(); }

  public boolean isEmpty() { return myItems.isEmpty(); }

  public E first() { return myItems.isEmpty() ? null : myItems.get(0); }

  public List<E> toList() { return new ArrayList<>(myItems); }

  public Set<E> toSet() { return new LinkedHashSet<>(myItems); }
}
