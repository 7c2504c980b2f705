package com.intellij.ide.account;

import com.intellij.ide.coroutine.BuildInfoSource;
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;

/**
 * A handler of one source's items and events (ticks, resizes, closing, configuration); each item reaches
 * {@link #invokeTarget}. Also holds the guard-token arrays of the licensing code, which nothing sets.
 */
public abstract class ProjectOpenSupport {
  private static String[] strings;

  private final BuildInfoSource source;
  private final long key;

  protected ProjectOpenSupport(BuildInfoSource source, long key) {
    this.source = source;
    this.key = key;
  }

  /**
   * Every handler below must be given by each subclass; the base has no defaults.
   */
  public abstract boolean isEnabled();

  public abstract void onTick(long count);

  public abstract void onResize(int width, int height);

  public abstract void onClose(long count);

  /**
   * Despite their names, width arrives as a short (at most 32767) and height as a char (0 to
   * 65535).
   */
  public abstract void onConfigure(short width, char height, boolean flag, int value);

  /**
   * This is the one entry point for items. It may throw ConnectionException, which callers must
   * handle.
   */
  public abstract void invokeTarget(Object item) throws ConnectionException;

  /**
   * All seven accessors return one shared static array, which stays null unless something assigns
   * it.
   */
  public static String[] getStrings() {
    return strings;
  }

  public static String[] lookupStrings() {
    return strings;
  }

  public static String[] loadNames() {
    return strings;
  }

  public static String[] getNames() {
    return strings;
  }

  public static String[] getFlags() {
    return strings;
  }

  public static String[] getBranchState() {
    return strings;
  }

  public static String[] getProbe() {
    return strings;
  }
}
