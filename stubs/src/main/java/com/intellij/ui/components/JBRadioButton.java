// Stand-in for the host platform's JBRadioButton.
package com.intellij.ui.components;

public class JBRadioButton extends javax.swing.JRadioButton {
  public JBRadioButton() { }

  public JBRadioButton(String text) { super(text); }

  public JBRadioButton(String text, boolean selected) { super(text, selected); }
}
