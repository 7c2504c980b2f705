// Stand-in for the host platform's InvalidDataException: stored settings that can't be read.
package com.intellij.openapi.util;

/**
 * Unchecked here, unlike the platform's, which is a checked exception.
 */
public class InvalidDataException extends RuntimeException {
  public InvalidDataException() { }

  public InvalidDataException(String message) { super(message); }

  public InvalidDataException(String message, Throwable cause) { super(message, cause); }

  public InvalidDataException(Throwable cause) { super(cause); }
}
