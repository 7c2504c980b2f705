// Stand-in for the host platform's ContainerUtil.
package com.intellij.util.containers;
import java.util.function.Function;
import java.util.List;
import java.util.Collection;
import java.util.ArrayList;
import com.intellij.openapi.util.Condition;

public class ContainerUtil {
  public static <T, V> java.util.Set<V> map2Set(T[] array, java.util.function.Function<? super T, ? extends V> mapper) {
    java.util.Set<V> result = new java.util.HashSet<>();
    for (T t : array) result.add(mapper.apply(t));
    return result;
  }

  public static <T, V> V[] map2Array(Collection<? extends T> collection, Class<V> type, java.util.function.Function<? super T, ? extends V> mapper) {
    @SuppressWarnings("unchecked") V[] result = (V[])java.lang.reflect.Array.newInstance(type, collection.size());
    int i = 0;
    for (T t : collection) result[i++] = mapper.apply(t);
    return result;
  }

  public static <T> T find(T[] array, Condition<? super T> condition) {
    for (T t : array) if (condition.value(t)) return t;
    return null;
  }

  public static <T> java.util.LinkedList<T> newLinkedList(T... elements) { return new java.util.LinkedList<>(java.util.Arrays.asList(elements)); }

  public static boolean isEmpty(Collection<?> collection) { return collection == null || collection.isEmpty(); }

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

  /**
   * Copies both now, so later changes are missed; the host's concat iterates them lazily.
   */
  public static <T> Iterable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
    List<T> result = new ArrayList<>();
    for (T t : first) result.add(t);
    for (T t : second) result.add(t);
    return result;
  }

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

  public static <T> boolean exists(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) if (condition.value(t)) return true;
    return false;
  }

  public static <T> boolean and(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) if (!condition.value(t)) return false;
    return true;
  }

  public static <T> boolean or(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) { return exists(iterable, condition); }

  public static <T> boolean or(T[] array, com.intellij.openapi.util.Condition<? super T> condition) { return exists(array, condition); }

  public static <T> T find(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) if (condition.value(t)) return t;
    return null;
  }

  public static <T> boolean exists(T[] array, Condition<? super T> condition) {
    for (T t : array) if (condition.value(t)) return true;
    return false;
  }

  /** The values the mapping gives for the items, nulls left out. */
  public static <T, V> List<V> mapNotNull(Collection<? extends T> collection, java.util.function.Function<? super T, ? extends V> mapping) {
    List<V> result = new java.util.ArrayList<>();
    for (T item : collection) {
      V value = mapping.apply(item);
      if (value != null) result.add(value);
    }
    return result;
  }

  /** Whether the condition holds for every item. */
  public static <T> boolean all(Collection<? extends T> collection, Condition<? super T> condition) { return and(collection, condition); }

  /** A list that may be read and changed from several threads at once. */
  public static <T> ConcurrentList<T> createConcurrentList() { return new LockFreeCopyOnWriteList<>(); }

  private static final class LockFreeCopyOnWriteList<T> extends java.util.concurrent.CopyOnWriteArrayList<T> implements ConcurrentList<T> { }

  /** A set that does not keep its elements from being collected. */
  public static <T> java.util.Set<T> createWeakSet() { return java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>())); }

  /** A map safe for use from several threads whose keys are held weakly. */
  public static <K, V> java.util.concurrent.ConcurrentMap<K, V> createConcurrentWeakMap() { return new com.google.common.collect.MapMaker().weakKeys().makeMap(); }
}
