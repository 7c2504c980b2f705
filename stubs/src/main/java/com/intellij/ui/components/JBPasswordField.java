// Stand-in for the host platform's JBPasswordField.
package com.intellij.ui.components;

public class JBPasswordField extends javax.swing.JPasswordField {
}
