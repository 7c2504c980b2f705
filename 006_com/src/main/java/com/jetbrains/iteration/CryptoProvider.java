package com.jetbrains.iteration;

/** Opens a signed payload into its verified parts; each key resolver and signature verifier is one. */
public abstract class CryptoProvider {
  /**
   * A payload that can't be opened is reported by throwing BitMasks.
   */
  public abstract Pair2 open(String payload, long key, String field) throws BitMasks;
}
