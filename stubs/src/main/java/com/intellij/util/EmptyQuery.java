// Stand-in for the host platform's EmptyQuery.
package com.intellij.util;

public class EmptyQuery<R> implements Query<R> {

  @Override
  public java.util.Iterator<R> iterator() { return java.util.Collections.emptyIterator(); }

  public static <T> Query<T> getEmptyQuery() { return new EmptyQuery<>(); }
}
