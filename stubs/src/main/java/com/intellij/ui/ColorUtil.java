// Stand-in for the host platform's ColorUtil.
package com.intellij.ui;

public class ColorUtil {
  /** The color as six hex digits, "rrggbb". */
  public static String toHex(java.awt.Color color) {
    return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }
}
