// Stand-in for the host platform's TableUtil: helpers for the selection and editing of tables.
package com.intellij.ui;

import javax.swing.JTable;

public class TableUtil {
  public static void scrollSelectionToVisible(JTable table) {
    int row = table.getSelectedRow();
    if (row >= 0) table.scrollRectToVisible(table.getCellRect(row, 0, true));
  }

  public static boolean editCellAt(JTable table, int row, int column) {
    return table.editCellAt(row, column);
  }

  /** Removes the selected rows from the table's list model; the selection moves to the row above them. */
  public static void removeSelectedItems(JTable table) {
    if (table.isEditing()) table.getCellEditor().stopCellEditing();
    int[] rows = table.getSelectedRows();
    if (!(table.getModel() instanceof com.intellij.util.ui.ListTableModel<?> model)) return;
    for (int i = rows.length - 1; i >= 0; i--) model.removeRow(table.convertRowIndexToModel(rows[i]));
    if (rows.length > 0 && model.getRowCount() > 0) {
      int row = Math.min(Math.max(rows[0] - 1, 0), model.getRowCount() - 1);
      table.getSelectionModel().setSelectionInterval(row, row);
    }
  }
}
