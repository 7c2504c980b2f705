package com.jetbrains.iteration.internal.crypto.util.math;

/** The key of a configuration value lookup. */
public class LookupKey {
  private final long key;

  public LookupKey(long key) {
    this.key = key;
  }
}
