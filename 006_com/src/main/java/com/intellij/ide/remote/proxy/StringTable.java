package com.intellij.ide.remote.proxy;

/**
 * A typed key of the remote model: listeners and values are kept per key instance; the type parameter marks the kind of
 * value. Also holds a guard-token array that nothing sets.
 */
public class StringTable<T> {
  private static String[] strings;

  public static String[] getStrings() {
    return strings;
  }
}
