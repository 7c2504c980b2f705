// Stand-in for the host platform's JBEmptyBorder: an empty border (no screen scaling in the stand-in).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBEmptyBorder extends javax.swing.border.EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) { super(top, left, bottom, right); }

  public JBEmptyBorder(Insets insets) { super(insets); }

  public JBEmptyBorder(int offset) { this(offset, offset, offset, offset); }
}
