package com.intellij.ide.ui.license;

/** A guard token of the licence pages: nothing sets it, so callers take their regular path. */
public class StateFlags {
  private static String[] flags;

  public static String[] current() {
    // Returns the array itself, not a copy, once one is set.
    return flags;
  }
}
