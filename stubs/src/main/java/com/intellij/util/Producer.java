// Stand-in for the host platform's Producer (called members only).
package com.intellij.util;

/** Produces a value. */
public interface Producer<T> {
  T produce();
}
