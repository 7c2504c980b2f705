/*
 * Text-field table cell editor that, each time editing starts, passes its attached item editor,
 * its component and the table's font to Utilities.applyFont before the default setup.
 */
package app.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

final class ItemCellEditor extends DefaultCellEditor implements CellEditorAware {
  ItemCellEditor() {
    super(Utilities.createTextField());
  }

  public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
    Utilities.applyFont(this.editorItem, this.editorComponent, table.getFont());
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }
  
  public ItemEditor getItem() {
    return this.editorItem;
  }

  public void setItem(final ItemEditor itemeditor) {
    this.editorItem = itemeditor;
  }

  /**
   * Stays null until setItem is called; it is passed to applyFont as it is.
   */
  ItemEditor editorItem;
}
