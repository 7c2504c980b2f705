// Stand-in for the host platform's Gray: the shades of gray by their level, as Gray._N (decimal) and Gray.xNN (hex).
package com.intellij.ui;

public final class Gray extends java.awt.Color {
  private Gray(int level) { super(level, level, level); }

  public static final Gray _238 = new Gray(238);

  public static final Gray x51 = new Gray(0x51);
  public static final Gray xCD = new Gray(0xCD);
}
