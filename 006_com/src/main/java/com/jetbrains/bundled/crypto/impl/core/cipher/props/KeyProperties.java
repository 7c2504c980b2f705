package com.jetbrains.bundled.crypto.impl.core.cipher.props;

import com.jetbrains.bundled.crypto.impl.core.cipher.KeyUsage;
import com.jetbrains.bundled.crypto.impl.core.cipher.params.RsaKey;

/** What a set-up engine reports about its key: the algorithm name, key size, its argument, the key and its usage. */
public class KeyProperties {
  private final String algorithm;
  private final int bits;
  private final long argument;
  private final RsaKey key;
  private final KeyUsage usage;

  /**
   * Every value is kept as passed. The key object is shared with the caller, not copied.
   */
  public KeyProperties(String algorithm, int bits, long argument, RsaKey key, KeyUsage usage) {
    this.algorithm = algorithm;
    this.bits = bits;
    this.argument = argument;
    this.key = key;
    this.usage = usage;
  }
}
