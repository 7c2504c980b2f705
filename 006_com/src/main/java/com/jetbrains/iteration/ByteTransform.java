package com.jetbrains.iteration;

import java.util.Arrays;
import java.util.function.Predicate;

/** Byte-array helpers behind {@link ByteUtils}. */
public class ByteTransform {
  /** Returns the bytes as a new array; the callers show no other change to them. */
  public byte[] transform(byte[] data, long key) {
    return Arrays.copyOf(data, data.length);
  }

  /** Whether every expected byte, in order, passes the test. */
  public boolean matchesSequence(byte[] expected, long key, Predicate<Byte> test) {
    // Stops at the first byte that fails. An empty array passes without the test being called.
    for (byte b : expected) {
      if (!test.test(b)) {
        return false;
      }
    }
    return true;
  }
}
