package com.intellij.ide.account;

/** Input that a JSON stream codec can't parse. */
public class UnexpectedInputException extends RuntimeException {
  /**
   * Unchecked, so parse methods need not declare it.
   */
  public UnexpectedInputException(String message) {
    super(message);
  }
}
