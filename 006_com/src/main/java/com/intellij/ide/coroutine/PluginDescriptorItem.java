package com.intellij.ide.coroutine;

/**
 * The obfuscator's guard tokens that the licensing code branches on. Only the project's own code sets them; until it
 * does, every flag is off and arrays of this type are only sized, never filled.
 */
public class PluginDescriptorItem {
  private static boolean active;
  private static boolean enabled;
  private static boolean flag;
  private static boolean tracing;
  private static boolean marked;

  /**
   * Every flag starts false, the static default.
   */
  public static boolean isActive() {
    return active;
  }

  /**
   * active and marked have no setter here, so they stay false.
   */
  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }

  public static boolean getFlag() {
    return flag;
  }

  public static void setFlag(boolean value) {
    flag = value;
  }

  public static boolean isTracing() {
    return tracing;
  }

  public static void setTracing(boolean value) {
    tracing = value;
  }

  public static boolean isMarked() {
    return marked;
  }
}
