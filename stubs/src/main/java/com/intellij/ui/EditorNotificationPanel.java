// Stand-in for the host platform's EditorNotificationPanel.
package com.intellij.ui;

public class EditorNotificationPanel extends javax.swing.JPanel {
}
