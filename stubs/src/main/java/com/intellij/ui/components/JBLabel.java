// Stand-in for the host platform's JBLabel.
package com.intellij.ui.components;

import javax.swing.JComponent;
import javax.swing.Icon;

public class JBLabel extends javax.swing.JLabel {
  public JBLabel() { }

  public JBLabel(String text) { super(text); }

  public JBLabel(Icon icon) { super(icon); }

  public JBLabel(String text, Icon icon, int horizontalAlignment) { super(text, icon, horizontalAlignment); }

  /**
   * This stub only stores the anchor, while the platform label sizes itself to match it.
   */
  public void setAnchor(JComponent anchor) { putClientProperty("anchor", anchor); }

  public JComponent getAnchor() { return (JComponent)getClientProperty("anchor"); }
}
