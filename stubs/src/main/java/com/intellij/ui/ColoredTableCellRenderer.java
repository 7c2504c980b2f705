// Stand-in for the host platform's ColoredTableCellRenderer.
package com.intellij.ui;
import javax.swing.table.TableCellRenderer;
import javax.swing.JTable;
import java.awt.Component;

public abstract class ColoredTableCellRenderer extends SimpleColoredRenderer implements TableCellRenderer {
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
    clear();
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    customizeCellRenderer(table, value, selected, hasFocus, row, column);
    return this;
  }

  protected abstract void customizeCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column);
}
