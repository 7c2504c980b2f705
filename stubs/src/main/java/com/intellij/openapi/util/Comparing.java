// Stand-in for the host platform's Comparing: null-safe equality.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
  private Comparing() { }

  public static <T> boolean equal(T a, T b) { return Objects.equals(a, b); }

  /** Compares the characters, so a String equals any CharSequence with the same text. */
  public static boolean equal(CharSequence a, CharSequence b) {
    if (a == b) return true;
    if (a == null || b == null) return false;
    return a.toString().contentEquals(b);
  }

  public static boolean equal(String a, String b, boolean caseSensitive) {
    if (a == null || b == null) return a == b;
    return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
  }
}
