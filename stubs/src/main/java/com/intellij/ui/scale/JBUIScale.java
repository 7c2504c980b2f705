// Stand-in for the host platform's JBUIScale.
package com.intellij.ui.scale;

public final class JBUIScale {
  /**
   * Returns the value unscaled in this stub, unlike the platform, which multiplies by the UI scale
   * factor.
   */
  public static int scale(int i) { return i; }

  public static float scale(float f) { return f; }
}
