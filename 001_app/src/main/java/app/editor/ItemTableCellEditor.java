package app.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** The text cell editor of URL items; reset gives up the edit. */
class ItemTableCellEditor extends DefaultCellEditor {
  ItemTableCellEditor() {
    super(new JTextField());
  }

  static void reset(ItemTableCellEditor editor) {
    // Drops the text being typed; the cell keeps its previous value.
    editor.cancelCellEditing();
  }
}
