// Stand-in for the host platform's FilteredQuery: the results of another query that pass a filter.
package com.intellij.util;

import java.util.Iterator;
import java.util.function.Predicate;

public class FilteredQuery<T> implements Query<T> {
  private final Query<T> original;
  private final Predicate<? super T> filter;

  public FilteredQuery(Query<T> original, com.intellij.openapi.util.Condition<? super T> filter) {
    this.original = original;
    this.filter = filter::value;
  }

  @Override
  public Iterator<T> iterator() {
    java.util.List<T> results = new java.util.ArrayList<>();
    for (T t : original) if (filter.test(t)) results.add(t);
    return results.iterator();
  }
}
