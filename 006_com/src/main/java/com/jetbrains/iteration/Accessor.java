package com.jetbrains.iteration;

/**
 * An entry of a {@link ProviderList}: a guarded task or a method invoker. Each implementation names its two operations
 * (run with a split key, read the target with a whole key) differently; the one it does not implement is unsupported.
 */
public interface Accessor {
  /**
   * Every default throws, so calling an operation that an implementation doesn't override fails at
   * once instead of doing nothing.
   */
  default void release(short k1, char k2, int k3) {
    throw new UnsupportedOperationException();
  }

  default Object getTarget(long codeWithMe) {
    throw new UnsupportedOperationException();
  }

  default Object get2(long xorSeed) {
    throw new UnsupportedOperationException();
  }

  default void invoke(short keyHigh, char crcParam, int codeParam) {
    throw new UnsupportedOperationException();
  }
}
