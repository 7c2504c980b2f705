package com.jetbrains.iteration.core.crypto.engine.keys.rsa;

import java.math.BigInteger;

/** An RSA key's modulus and exponent, as a signature verifier reads them from a public key. */
public class RsaPublicKeyParameters {
  private final long key;
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  /**
   * The flag records whether these parts come from a private key, whatever the class name says.
   */
  public RsaPublicKeyParameters(long key, boolean privateKey, BigInteger modulus, BigInteger exponent) {
    this.key = key;
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }
}
