// Stand-in for the host platform's AccessibleContextUtil (called members only).
package com.intellij.util.ui.accessibility;

/** Helpers for the accessible names of components. */
public class AccessibleContextUtil {
  /** The two texts joined by the separator; either alone when the other is empty. */
  public static String combineAccessibleStrings(String first, String separator, String second) {
    if (first == null || first.isEmpty()) return second;
    if (second == null || second.isEmpty()) return first;
    return first + separator + second;
  }
}
