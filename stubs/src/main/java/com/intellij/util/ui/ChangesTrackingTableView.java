// Stand-in for the host platform's ChangesTrackingTableView: reports edited values and the end of editing.
package com.intellij.util.ui;

import com.intellij.ui.table.TableView;

import javax.swing.event.ChangeEvent;

public abstract class ChangesTrackingTableView<T> extends TableView<T> {
  protected abstract void onCellValueChanged(int row, int column, Object value);

  protected abstract void onEditingStopped();

  @Override
  public void setValueAt(Object value, int row, int column) {
    super.setValueAt(value, row, column);
    onCellValueChanged(row, column, value);
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    super.editingStopped(e);
    onEditingStopped();
  }
}
