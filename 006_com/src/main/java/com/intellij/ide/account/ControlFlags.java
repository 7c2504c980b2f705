package com.intellij.ide.account;

/** A guard token of the licensing code: nothing sets it, so callers take their regular path. */
public class ControlFlags {
  private static String[] flags;

  /**
   * Both accessors return the same static array, which stays null unless assigned.
   */
  public static String[] current() {
    return flags;
  }

  public static String[] get() {
    return flags;
  }
}
