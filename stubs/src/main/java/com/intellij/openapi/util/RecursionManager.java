// Stand-in for the host platform's RecursionManager.
package com.intellij.openapi.util;

public class RecursionManager {
  private static final ThreadLocal<java.util.Set<Object>> IN_PROGRESS = ThreadLocal.withInitial(java.util.HashSet::new);

  /** Computes the value unless a computation with the same key is already running on this thread; then returns null. */
  public static <T> T doPreventingRecursion(Object key, boolean memoize, com.intellij.openapi.util.Computable<T> computation) {
    java.util.Set<Object> inProgress = IN_PROGRESS.get();
    if (!inProgress.add(key)) return null;
    try {
      return computation.compute();
    }
    finally {
      inProgress.remove(key);
    }
  }

  /** A guard that prevents endless recursion of computations with the same key. */
  public static <Key> RecursionGuard<Key> createGuard(String id) {
    return new RecursionGuard<>() {
      @Override
      public <T> T doPreventingRecursion(Key key, boolean memoize, Computable<T> computation) {
        return RecursionManager.doPreventingRecursion(java.util.List.of(id, key), memoize, computation);
      }
    };
  }
}
