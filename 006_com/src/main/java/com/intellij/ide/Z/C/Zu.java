package com.intellij.ide.Z.C;

/** The obfuscator's guard flag of this package: nothing sets it, so it stays null and callers take their plain path. */
final class Zu {
  /**
   * Never assigned here, so C_4() always returns null.
   */
  private static String[] flags;

  private Zu() {
  }

  static String[] C_4() {
    return flags;
  }
}
