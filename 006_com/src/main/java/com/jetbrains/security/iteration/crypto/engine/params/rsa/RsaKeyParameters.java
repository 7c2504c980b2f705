package com.jetbrains.security.iteration.crypto.engine.params.rsa;

import java.math.BigInteger;

/** An RSA key's modulus and exponent, as a certificate chain check reads them from an issuer's key. */
public class RsaKeyParameters {
  private final long key;
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  /**
   * Stores the values as given. Nothing checks that the modulus or exponent is non-null.
   */
  public RsaKeyParameters(long key, boolean privateKey, BigInteger modulus, BigInteger exponent) {
    this.key = key;
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }
}
