// Stand-in for the host platform's BorderLayoutPanel.
package com.intellij.util.ui.components;

public class BorderLayoutPanel extends com.intellij.ui.components.JBPanel<BorderLayoutPanel> {
  public BorderLayoutPanel() { super(new java.awt.BorderLayout()); }

  public BorderLayoutPanel addToCenter(java.awt.Component component) {
    add(component, java.awt.BorderLayout.CENTER);
    return this;
  }

  public BorderLayoutPanel addToRight(java.awt.Component component) {
    add(component, java.awt.BorderLayout.EAST);
    return this;
  }

  public BorderLayoutPanel addToLeft(java.awt.Component component) {
    add(component, java.awt.BorderLayout.WEST);
    return this;
  }

  public BorderLayoutPanel addToTop(java.awt.Component component) {
    add(component, java.awt.BorderLayout.NORTH);
    return this;
  }

  public BorderLayoutPanel(int hgap, int vgap) { super(new java.awt.BorderLayout(hgap, vgap)); }

  public BorderLayoutPanel addToBottom(java.awt.Component component) {
    add(component, java.awt.BorderLayout.SOUTH);
    return this;
  }
}
