// Stand-in for the host platform's JBTextField.
package com.intellij.ui.components;

public class JBTextField extends javax.swing.JTextField {
  public JBTextField() { }

  public JBTextField(String text) { super(text); }

  public JBTextField(int columns) { super(columns); }

  public JBTextField(String text, int columns) { super(text, columns); }
}
