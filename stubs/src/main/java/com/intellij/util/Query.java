// Stand-in for the host platform's Query.
package com.intellij.util;

public interface Query<Result> extends Iterable<Result> {
  /** Every result of the query. */
  default java.util.Collection<Result> findAll() {
    java.util.List<Result> results = new java.util.ArrayList<>();
    forEach(results::add);
    return results;
  }
}
