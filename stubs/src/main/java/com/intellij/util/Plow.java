// Stand-in for the host platform's Plow: a lazily walked sequence of values.
package com.intellij.util;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class Plow<T> {
  private final Iterable<T> values;

  private Plow(Iterable<T> values) { this.values = values; }

  public static <T> Plow<T> of(Iterable<T> values) { return new Plow<>(values); }

  public static <T> Plow<T> empty() { return new Plow<>(List.of()); }

  /** Any value, or null if there is none. */
  public T findAny() {
    java.util.Iterator<T> iterator = values.iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }

  /**
   * Maps every value at once in this stub, unlike the platform's Plow, which maps lazily.
   */
  public <R> Plow<R> map(Function<? super T, ? extends R> mapper) {
    List<R> result = new java.util.ArrayList<>();
    for (T value : values) result.add(mapper.apply(value));
    return new Plow<>(result);
  }

  public Collection<T> toList() {
    List<T> result = new java.util.ArrayList<>();
    for (T value : values) result.add(value);
    return result;
  }
}
