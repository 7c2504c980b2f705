// Stand-in for the host platform's EditorComponentImpl: the Swing component of an editor.
package com.intellij.openapi.editor.impl;

public class EditorComponentImpl extends javax.swing.JComponent {
}
