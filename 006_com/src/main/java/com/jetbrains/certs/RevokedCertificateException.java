package com.jetbrains.certs;

/** A certificate of the chain that a validator checks is revoked. */
public class RevokedCertificateException extends Exception {
  private final CertificateChainValidator validator;

  /**
   * Kept apart from chain failures so callers can handle revocation on its own.
   */
  public RevokedCertificateException(CertificateChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }
}
