// Stand-in for the host platform's HorizontalBox: a transparent panel that lays its components out in a row (BoxLayout).
package com.intellij.ui.components.panels;

public class HorizontalBox extends javax.swing.JPanel {
  public HorizontalBox() {
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    setOpaque(false);
  }
}
