package com.intellij.ide.account;

/** Decides which JSON members a stream codec keeps. */
public interface JsonVisitor {
  /**
   * The three methods differ in their key form: either one long handle, or a short, a char and an
   * int.
   */
  boolean matches(String name, String value, long handle);

  boolean accepts(short keyHigh, String name, char keyMid, int keyLow);

  boolean isEmptyValue(String value, short keyHigh, char keyMid, int keyLow);
}
