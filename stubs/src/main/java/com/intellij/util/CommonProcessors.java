// Stand-in for the host platform's CommonProcessors.
package com.intellij.util;

public class CommonProcessors {

  /** Keeps the first value and stops. */
  public static class FindFirstProcessor<T> implements Processor<T> {
    private T foundValue;

    @Override
    public boolean process(T t) {
      foundValue = t;
      return false;
    }

    public T getFoundValue() { return foundValue; }
  }

  /** Keeps every value. */
  public static class CollectProcessor<T> implements Processor<T> {
    private final java.util.Collection<T> results = new java.util.ArrayList<>();

    @Override
    public boolean process(T t) {
      results.add(t);
      return true;
    }

    public java.util.Collection<T> getResults() { return results; }
  }
}
