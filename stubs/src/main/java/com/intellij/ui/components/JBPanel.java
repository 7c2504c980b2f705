// Stand-in for the host platform's JBPanel.
package com.intellij.ui.components;

import java.awt.LayoutManager;

public class JBPanel<T extends JBPanel> extends javax.swing.JPanel {
  public JBPanel() { }

  public JBPanel(LayoutManager layout) { super(layout); }
}
