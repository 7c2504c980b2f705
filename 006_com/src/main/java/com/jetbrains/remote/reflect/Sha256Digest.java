package com.jetbrains.remote.reflect;

import com.intellij.ide.Z.B;

/** Holds the guard-token array of the block engine; only the engine itself sets it. */
public class Sha256Digest {
  /**
   * Static, so one array serves the whole JVM and every caller.
   */
  private static B[] state;

  public static B[] currentState() {
    return state;
  }

  public static void setState(B[] value) {
    state = value;
  }
}
