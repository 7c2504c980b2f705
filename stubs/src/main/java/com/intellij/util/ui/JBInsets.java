// Stand-in for the host platform's JBInsets: insets (no screen scaling in the stand-in).
package com.intellij.util.ui;

public class JBInsets extends java.awt.Insets {
  public JBInsets(int top, int left, int bottom, int right) { super(top, left, bottom, right); }
  public static JBInsets emptyInsets() { return new JBInsets(0, 0, 0, 0); }
}
