// Stand-in for the host platform's ContainerUtil.
package com.intellij.util.containers;
import java.util.function.Function;
import java.util.List;
import java.util.Collection;
import java.util.ArrayList;
import com.intellij.openapi.util.Condition;

public class ContainerUtil {
  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(element);
  }

  public static <T> T getFirstItem(Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T> List<T> collect(java.util.Iterator<? extends T> iterator) {
    List<T> result = new java.util.ArrayList<>();
    iterator.forEachRemaining(result::add);
    return result;
  }

  /** The elements from last to first. */
  public static <T> Iterable<T> iterateBackward(List<? extends T> list) {
    return () -> new java.util.Iterator<T>() {
      private final java.util.ListIterator<? extends T> it = list.listIterator(list.size());

      @Override
      public boolean hasNext() { return it.hasPrevious(); }

      @Override
      public T next() { return it.previous(); }
    };
  }

  public static <T> java.util.Set<T> newConcurrentSet() { return java.util.concurrent.ConcurrentHashMap.newKeySet(); }

  public static <T, V> List<V> map(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(collection.size());
    for (T t : collection) result.add(mapping.apply(t));
    return result;
  }

  /** A sorted copy. */
  public static <T extends Comparable<? super T>> List<T> sorted(Collection<? extends T> collection) {
    List<T> result = new ArrayList<>(collection);
    java.util.Collections.sort(result);
    return result;
  }

  public static <T> List<T> filter(Collection<? extends T> collection, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : collection) if (condition.value(t)) result.add(t);
    return result;
  }

  public static <T> List<T> filter(T[] array, Condition<? super T> condition) { return filter(java.util.Arrays.asList(array), condition); }

  public static <T> List<T> concat(List<? extends T> list1, List<? extends T> list2) {
    List<T> result = new ArrayList<>(list1);
    result.addAll(list2);
    return result;
  }

  public static <T> void addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
    for (T element : elements) collection.add(element);
  }

  public static <T> void addIfNotNull(Collection<? super T> collection, T element) {
    if (element != null) collection.add(element);
  }
}
