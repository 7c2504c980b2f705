package com.intellij.ide.Z.m.Z;

/** The obfuscator's guard flag of this package: nothing sets it, so it stays null and callers take their plain path. */
public class g {
  private static String[] flags;

  /**
   * Returns the static array itself, which stays null since this class never assigns it.
   */
  public static String[] C() {
    return flags;
  }
}
