// Stand-in for the host platform's CommonProcessors.
package com.intellij.util;

public class CommonProcessors {

  /** Keeps the first value that it accepts and stops. */
  public static class FindFirstProcessor<T> implements Processor<T> {
    private T foundValue;

    @Override
    public boolean process(T t) {
      if (!accept(t)) return true;
      foundValue = t;
      return false;
    }

    /** Whether the value is the one looked for; every value by default. */
    protected boolean accept(T t) { return true; }

    public boolean isFound() { return foundValue != null; }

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
