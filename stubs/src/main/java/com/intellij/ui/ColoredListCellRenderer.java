// Stand-in for the host platform's ColoredListCellRenderer.
package com.intellij.ui;

public abstract class ColoredListCellRenderer<T> extends SimpleColoredComponent implements javax.swing.ListCellRenderer<T> {
}
