// Stand-in for the host platform's ObjectUtils.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() { }

  /** The first value unless it is null, else the second. */
  public static <T> T chooseNotNull(T first, T second) { return first != null ? first : second; }
}
