package com.intellij.ide.account;

/** Guard tokens of the licensing code: nothing sets them, so callers take their regular path. */
public class FlowFlags {
  private static String[] flags;
  private static boolean bypass;
  private static boolean enabled;

  public static String[] current() {
    return flags;
  }

  /**
   * Both booleans stay false, since nothing in this class assigns them.
   */
  public static boolean bypass() {
    return bypass;
  }

  public static boolean enabled() {
    return enabled;
  }
}
