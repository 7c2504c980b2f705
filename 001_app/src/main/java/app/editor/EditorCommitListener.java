/*
 * On an action, reads the editor's value and, only if the table accepts it, commits it, stops
 * editing and refreshes the cell; a rejected value leaves editing open.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorCommitListener implements ActionListener {
   private final EditorTable table;
   private final ItemEditor itemEditor;

   EditorCommitListener(EditorTable table, ItemEditor itemEditor) {
      this.table = table;
      this.itemEditor = itemEditor;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      Object value = itemEditor.getValue();
      boolean isValid = table.acceptsValue(value);
      if (isValid) {
         table.commitValue(value);
         table.stopCellEditing();
         EditorTable.refreshCell(table);
      }
   }
}
