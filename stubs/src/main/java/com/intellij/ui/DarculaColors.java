// Stand-in for the host platform's DarculaColors (called members only).
package com.intellij.ui;

import java.awt.Color;

/** The colours of the dark look and feel. */
public class DarculaColors {
  public static final Color BLUE = new Color(0x5394EC);
  public static final Color RED = new Color(0xC75450);
}
