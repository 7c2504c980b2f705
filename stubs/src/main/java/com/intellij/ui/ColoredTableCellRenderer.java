// Stand-in for the host platform's ColoredTableCellRenderer.
package com.intellij.ui;
import javax.swing.table.TableCellRenderer;
import javax.swing.JTable;
import java.awt.Component;

public abstract class ColoredTableCellRenderer extends SimpleColoredRenderer implements TableCellRenderer {
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
    clear();
    acquireState(table, selected, hasFocus, row, column);
    customizeCellRenderer(table, value, selected, hasFocus, row, column);
    return this;
  }

  /** Takes the colors of the cell's state. */
  protected void acquireState(JTable table, boolean isSelected, boolean hasFocus, int row, int column) {
    if (table != null) setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
  }

  protected abstract void customizeCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column);
}
