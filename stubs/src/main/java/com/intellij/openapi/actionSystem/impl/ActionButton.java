// Stand-in for the host platform's ActionButton.
package com.intellij.openapi.actionSystem.impl;

public class ActionButton extends javax.swing.JComponent {
}
