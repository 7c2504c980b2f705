// Stand-in for the host platform's SplashManagerKt (called members only).
package com.intellij.platform.ide.bootstrap;

/** The splash screen. The stand-in host shows none, so there is nothing to hide. */
public class SplashManagerKt {
  public static void hideSplash() {
  }
}
