// Stand-in for the host platform's DefaultPsiElementCellRenderer: shows PSI elements in a list by their text.
package com.intellij.ide.util;

public class DefaultPsiElementCellRenderer extends javax.swing.DefaultListCellRenderer {
}
