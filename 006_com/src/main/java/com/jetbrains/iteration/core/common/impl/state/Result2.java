package com.jetbrains.iteration.core.common.impl.state;

/** Holds a guard-token array of the licensing code; only the project's own code sets it. */
public class Result2 {
  private static String[] flags;

  public static String[] getFlags() {
    return flags;
  }

  /**
   * Stores the array itself, so later changes to it show through to readers.
   */
  public static void setFlags(String[] value) {
    flags = value;
  }
}
