package com.intellij.ide.account;

/** A guard token of the licensing code: nothing sets it, so callers take their regular path. */
public class StringStore {
  private static String[] strings;

  /**
   * Returns the static array itself, which stays null while nothing assigns it.
   */
  public static String[] getStrings() {
    return strings;
  }
}
