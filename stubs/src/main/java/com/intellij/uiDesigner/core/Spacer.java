// Stand-in for the GUI designer's Spacer: an empty component that takes up the space of its cell.
package com.intellij.uiDesigner.core;

public class Spacer extends javax.swing.JComponent {
}
