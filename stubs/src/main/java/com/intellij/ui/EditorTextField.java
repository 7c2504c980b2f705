// Stand-in for the host platform's EditorTextField.
package com.intellij.ui;

public class EditorTextField extends javax.swing.JPanel {
}
