// Stand-in for the host platform's PlatformUtils: which product the host is; the stand-in host is none of the licensed editions.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() { }

  public static boolean isIdeaUltimate() { return false; }
}
