// Stand-in for the host platform's RecursionGuard: runs a computation unless one with the same key is running.
package com.intellij.openapi.util;

public interface RecursionGuard<Key> {
  <T> T doPreventingRecursion(Key key, boolean memoize, Computable<T> computation);
}
