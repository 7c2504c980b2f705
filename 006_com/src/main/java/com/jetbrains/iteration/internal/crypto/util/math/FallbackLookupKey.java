package com.jetbrains.iteration.internal.crypto.util.math;

/** The key of a configuration value lookup that falls back to a default. */
public class FallbackLookupKey {
  private final String key;

  /**
   * Kept apart from LookupKey so the two kinds of lookup are told apart by type.
   */
  public FallbackLookupKey(String key) {
    this.key = key;
  }
}
