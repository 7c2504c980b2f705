// Stand-in for the host platform's CachedValueProvider: computes a value with the trackers it depends on.
package com.intellij.psi.util;

import com.intellij.openapi.util.ModificationTracker;

import java.util.Collection;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T value;
    private final Object[] dependencyItems;

    public Result(T value, Object... dependencyItems) {
      this.value = value;
      this.dependencyItems = dependencyItems;
    }

    public static <T> Result<T> create(T value, Object... dependencies) { return new Result<>(value, dependencies); }

    public static <T> Result<T> create(T value, Collection<?> dependencies) { return new Result<>(value, dependencies.toArray()); }

    public static <T> Result<T> create(T value, ModificationTracker dependency) { return new Result<>(value, dependency); }

    public static <T> Result<T> createSingleDependency(T value, Object dependency) { return new Result<>(value, dependency); }

    public T getValue() { return value; }

    public Object[] getDependencyItems() { return dependencyItems; }
  }
}
