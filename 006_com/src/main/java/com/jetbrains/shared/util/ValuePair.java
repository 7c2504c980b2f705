package com.jetbrains.shared.util;

/** Two values. */
public class ValuePair<A,B> {
  private final A first;
  private final B second;

  /**
   * Both values are kept as given, and either may be null.
   */
  public ValuePair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
