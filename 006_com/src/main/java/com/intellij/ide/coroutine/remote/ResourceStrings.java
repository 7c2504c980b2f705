package com.intellij.ide.coroutine.remote;

/** Guard tokens of the account dialogs: nothing sets them, so no check is skipped and nothing is disabled. */
public class ResourceStrings {
  /**
   * All false by default, with no setters here, so every checker returns false.
   */
  private static boolean state;
  private static boolean mode;
  private static boolean skip;

  public static boolean checkState() {
    return state;
  }

  public static boolean checkMode() {
    return mode;
  }

  public static boolean skipChecks() {
    return skip;
  }
}
