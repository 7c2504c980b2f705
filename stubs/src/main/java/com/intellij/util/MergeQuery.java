// Stand-in for the host platform's MergeQuery: the results of one query, then those of another.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergeQuery<T> implements Query<T> {
  private final Query<? extends T> first;
  private final Query<? extends T> second;

  public MergeQuery(Query<? extends T> first, Query<? extends T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public Iterator<T> iterator() {
    List<T> results = new ArrayList<>();
    for (T result : first) results.add(result);
    for (T result : second) results.add(result);
    return results.iterator();
  }
}
