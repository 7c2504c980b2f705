// Stand-in for the host platform's JBTextField.
package com.intellij.ui.components;

public class JBTextField extends javax.swing.JTextField implements com.intellij.util.ui.ComponentWithEmptyText {
  private final com.intellij.util.ui.StatusText emptyText = new com.intellij.util.ui.StatusText();

  public JBTextField() { }

  public JBTextField(String text) { super(text); }

  public JBTextField(int columns) { super(columns); }

  public JBTextField(String text, int columns) { super(text, columns); }

  /** The text shown while the field is empty. */
  @Override
  public com.intellij.util.ui.StatusText getEmptyText() { return emptyText; }
}
