// Stand-in for the host platform's PairProcessor: processes two values; false stops the processing.
package com.intellij.util;

@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
