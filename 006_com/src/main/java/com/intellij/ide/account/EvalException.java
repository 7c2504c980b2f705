package com.intellij.ide.account;

/** A failure of a licence or ticket request. */
public class EvalException extends RuntimeException {
  /**
   * No message is given, so getMessage returns null for failures built this way.
   */
  public EvalException() {
    super();
  }

  public EvalException(String message) {
    super(message);
  }
}
