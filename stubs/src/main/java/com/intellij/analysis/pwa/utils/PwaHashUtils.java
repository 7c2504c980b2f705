// Stand-in for the project-wide analysis core's hash helpers.
package com.intellij.analysis.pwa.utils;

public final class PwaHashUtils {
  private PwaHashUtils() { }

  /** Order-sensitive: combining a then b differs from b then a. */
  public static int combineHash(int first, int second) { return 31 * first + second; }

  /** Order-insensitive, for sets of hashes. */
  public static int hashAssociative(int first, int second) { return first + second; }

  public static int hashText(CharSequence text) { return text == null ? 0 : text.toString().hashCode(); }
}
