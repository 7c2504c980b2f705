// Stand-in for the host platform's Processor: handles one value, returns false to stop.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
