package com.jetbrains.iteration.internal.crypto.util.math;

/** The key of a configuration value lookup that falls back to a default. */
public class FallbackLookupKey {
  private final long key;

  public FallbackLookupKey(long key) {
    this.key = key;
  }
}
