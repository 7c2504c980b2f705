// Stand-in for the host platform's NoDataException: a position manager has nothing to say about a place.
package com.intellij.debugger;

public class NoDataException extends Exception {
  public static final NoDataException INSTANCE = new NoDataException();

  private NoDataException() { super(null, null, false, false); }
}
