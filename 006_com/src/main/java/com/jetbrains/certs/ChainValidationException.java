package com.jetbrains.certs;

/** A certificate chain does not validate. */
public class ChainValidationException extends Exception {
  public ChainValidationException(String message) {
    super(message);
  }
}
