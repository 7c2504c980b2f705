package com.jetbrains.certs;

/** A certificate of the chain is revoked. */
public class RevokedCertificateException extends Exception {
  public RevokedCertificateException(String message) {
    super(message);
  }
}
