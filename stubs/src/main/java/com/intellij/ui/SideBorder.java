// Stand-in for the host platform's SideBorder: the sides of a border, as bits.
package com.intellij.ui;

/**
 * This stub holds only the side bits; unlike the platform class, it is not a Border.
 */
public class SideBorder {
  public static final int NONE = 0;
  public static final int LEFT = 1;
  public static final int TOP = 2;
  public static final int RIGHT = 4;
  public static final int BOTTOM = 8;
  public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;
}
