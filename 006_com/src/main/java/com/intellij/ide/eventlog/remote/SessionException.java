package com.intellij.ide.eventlog.remote;

/** Builds a usage event; the session fills it by reflection. Also holds a guard-token array that nothing sets. */
public class SessionException {
  private static String[] flags;

  /**
   * Returns the array itself, null until assigned; callers must check.
   */
  public static String[] getFlags() {
    return flags;
  }
}
