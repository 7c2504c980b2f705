// Stand-in for the host platform's PlatformUtils: which product the host is; the stand-in host is none of the licensed editions.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() { }

  /**
   * These answers are fixed to false in this stub, unlike the platform, where they depend on the
   * running product.
   */
  public static boolean isIdeaUltimate() { return false; }

  /** The stand-in host is not the remote-development launcher unless its system property says so. */
  public static boolean isGateway() { return Boolean.getBoolean("standin.host.gateway"); }

  public static boolean isCLion() { return false; }

  public static boolean isAppCode() { return false; }
}
