// Stand-in for the host platform's JBSlider.
package com.intellij.ui.components;

public class JBSlider extends javax.swing.JSlider {
  public JBSlider() { }

  public JBSlider(int min, int max) { super(min, max); }

  public JBSlider(int orientation, int min, int max, int value) { super(orientation, min, max, value); }
}
