package com.jetbrains.iteration.internal.crypto.util.math;

/** The key of a configuration value lookup. */
public class LookupKey {
  private final String key;

  /**
   * The key is stored as given; null is not rejected.
   */
  public LookupKey(String key) {
    this.key = key;
  }
}
