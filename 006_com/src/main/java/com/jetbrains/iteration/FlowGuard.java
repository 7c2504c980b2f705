package com.jetbrains.iteration;

/** The obfuscator's guard tokens: nothing sets them, so callers always take their regular path. */
public class FlowGuard {
  private static int[] state;
  private static String[] flags;

  /**
   * Both getters return null, since nothing in this class assigns either field.
   */
  public static int[] state() {
    return state;
  }

  public static String[] flags() {
    return flags;
  }
}
