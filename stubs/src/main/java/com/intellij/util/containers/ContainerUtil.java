// Stand-in for the host platform's ContainerUtil.
package com.intellij.util.containers;
import java.util.function.Function;
import java.util.List;
import java.util.Collection;
import java.util.ArrayList;
import com.intellij.openapi.util.Condition;

public class ContainerUtil {
  public static <T, V> List<V> map(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(collection.size());
    for (T t : collection) result.add(mapping.apply(t));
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
