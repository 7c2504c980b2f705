package com.jetbrains.Z.C;

/** A value that a call on the event thread may replace (i.invokeInModalityState); read and set through hidden ids. */
public class u<T> {
  /**
   * Volatile, so a replacement made on the event thread is seen by other threads.
   */
  private volatile T value;

  public u(T value, long key) {
    this.value = value;
  }
}
