// Stand-in for the host platform's ColoredListCellRenderer.
package com.intellij.ui;

public abstract class ColoredListCellRenderer<T> extends SimpleColoredComponent implements javax.swing.ListCellRenderer<T> {
  /** Fills this component with the fragments and icon of [value]. */
  protected abstract void customizeCellRenderer(javax.swing.JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  @Override
  public java.awt.Component getListCellRendererComponent(javax.swing.JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    // Takes no selection colors or font from the list, unlike the platform's renderer.
    clear();
    customizeCellRenderer(list, value, index, selected, hasFocus);
    return this;
  }
}
