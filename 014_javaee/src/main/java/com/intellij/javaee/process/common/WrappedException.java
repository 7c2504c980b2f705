package com.intellij.javaee.process.common;

/** An error of the server's own code, passed on with the original error as its cause. */
public class WrappedException extends Exception {
  /**
   * Message and cause are passed on to Exception unchanged.
   */
  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }
}
