/*
 * Action listener that cancels the table's cell editing and then runs the table's after-cancel
 * step, in that order.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelEditingListener implements ActionListener {
  CancelEditingListener(final EditorTable editortable) {
    this.table = editortable;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    this.table.cancelCellEditing();
    EditorTable.afterCancel(this.table);
  }

  private final EditorTable table;
}
