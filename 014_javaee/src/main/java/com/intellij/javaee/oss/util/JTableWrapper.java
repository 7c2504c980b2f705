package com.intellij.javaee.oss.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** Shows a list of rows in a table, one column per Column. */
public class JTableWrapper<R, C extends Column<R>> {
  /**
   * Not copied; the array order is the column order.
   */
  private final C[] myColumns;
  private List<R> myRows = new ArrayList<>();
  private final AbstractTableModel myModel = new AbstractTableModel() {
    @Override
    public int getRowCount() {
      // Reads the current list on each call, so replacing myRows is enough.
      return myRows.size();
    }

    @Override
    public int getColumnCount() {
      return myColumns.length;
    }

    @Override
    public String getColumnName(int column) {
      return myColumns[column].getName();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      return myColumns[columnIndex].getColumnValue(myRows.get(rowIndex));
    }
  };

  public JTableWrapper(JTable table, C[] columns) {
    myColumns = columns;
    table.setModel(myModel);
  }

  public void setInputRows(List<R> rows) {
    // A copy: later changes to the caller's list show only after another setInputRows. Every row
    // is redrawn.
    myRows = new ArrayList<>(rows);
    myModel.fireTableDataChanged();
  }
}
