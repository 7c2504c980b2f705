package com.intellij.ide.Z.m;

/** The obfuscator's guard flag of this package: nothing sets it, so it stays null and callers take their plain path. */
final class Cv {
  private static com.intellij.ide.Z.B[] flags;

  private Cv() {
  }

  /**
   * Returns the shared static array itself; it stays null until something assigns it.
   */
  static com.intellij.ide.Z.B[] C_14() {
    return flags;
  }
}
