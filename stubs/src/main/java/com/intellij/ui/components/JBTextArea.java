// Stand-in for the host platform's JBTextArea.
package com.intellij.ui.components;

public class JBTextArea extends javax.swing.JTextArea {
  public JBTextArea() { }

  public JBTextArea(String text) { super(text); }

  public JBTextArea(int rows, int columns) { super(rows, columns); }
}
