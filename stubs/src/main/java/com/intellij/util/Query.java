// Stand-in for the host platform's Query.
package com.intellij.util;

public interface Query<Result> extends Iterable<Result> {
  /** Every result of the query. */
  default java.util.Collection<Result> findAll() {
    java.util.List<Result> results = new java.util.ArrayList<>();
    for (Result result : this) results.add(result);
    return results;
  }

  /** Feeds the results to the processor until it returns false; whether it went through all of them. */
  default boolean forEach(Processor<? super Result> consumer) {
    for (Result result : this) {
      if (!consumer.process(result)) return false;
    }
    return true;
  }

  /** The first result, or null. */
  default Result findFirst() {
    java.util.Iterator<Result> iterator = iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }
}
