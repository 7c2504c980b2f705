// Stand-in for the host platform's ColoredTreeCellRenderer.
package com.intellij.ui;

public abstract class ColoredTreeCellRenderer extends SimpleColoredComponent implements javax.swing.tree.TreeCellRenderer {
}
