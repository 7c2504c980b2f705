// Stand-in for the host platform's IncorrectOperationException.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() { }

  public IncorrectOperationException(String message) { super(message); }
}
