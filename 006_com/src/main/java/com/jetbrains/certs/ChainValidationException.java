package com.jetbrains.certs;

/** A certificate chain that a validator checks does not validate. */
public class ChainValidationException extends Exception {
  private final CertificateChainValidator validator;

  /**
   * Checked, so callers must handle a chain that fails to validate.
   */
  public ChainValidationException(CertificateChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }
}
