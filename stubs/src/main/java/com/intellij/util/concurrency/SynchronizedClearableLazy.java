// Stand-in for the host platform's SynchronizedClearableLazy: a lazy value computed once under a lock, which can be dropped to be computed again.
package com.intellij.util.concurrency;

import java.util.function.Supplier;
import kotlin.Lazy;

public class SynchronizedClearableLazy<T> implements Lazy<T> {
  private final Supplier<? extends T> initializer;
  private boolean initialized;
  private T value;

  public SynchronizedClearableLazy() {
    this(() -> null);
  }

  public SynchronizedClearableLazy(Supplier<? extends T> initializer) {
    this.initializer = initializer;
  }

  @Override
  public synchronized T getValue() {
    if (!initialized) {
      value = initializer.get();
      initialized = true;
    }
    return value;
  }

  @Override
  public synchronized boolean isInitialized() {
    return initialized;
  }

  public synchronized T drop() {
    T old = value;
    value = null;
    initialized = false;
    return old;
  }
}
