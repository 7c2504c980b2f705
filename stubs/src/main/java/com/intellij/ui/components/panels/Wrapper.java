// Stand-in for the host platform's Wrapper.
package com.intellij.ui.components.panels;

public class Wrapper extends javax.swing.JPanel {
  public Wrapper() { super(new java.awt.BorderLayout()); }

  public Wrapper(javax.swing.JComponent wrapped) { this(); setContent(wrapped); }

  public void setContent(javax.swing.JComponent wrapped) {
    removeAll();
    if (wrapped != null) add(wrapped, java.awt.BorderLayout.CENTER);
    revalidate();
  }
}
