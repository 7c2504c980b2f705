// Stand-in for the host platform's BooleanTableCellRenderer.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Selection and focus are ignored; the platform colours selected cells.
    setSelected(Boolean.TRUE.equals(value));
    return this;
  }
}
