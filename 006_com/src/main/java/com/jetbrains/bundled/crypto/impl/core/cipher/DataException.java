package com.jetbrains.bundled.crypto.impl.core.cipher;

/** Input that a block engine can't process (too long, or the engine is not set up). */
public class DataException extends RuntimeException {
  /**
   * Unchecked, so callers of an engine need not declare it.
   */
  public DataException(String message) {
    super(message);
  }
}
