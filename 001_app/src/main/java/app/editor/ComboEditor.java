package app.editor;

import java.awt.event.FocusEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/** An editable combo box cell editor; losing the focus (outside its popup) ends the edit. */
class ComboEditor extends DefaultCellEditor {
  ComboEditor(JComboBox comboBox) {
    super(comboBox);
  }

  /**
   * A value the editor refuses cancels the edit, so it never stays open.
   */
  static void handleFocusLost(ComboEditor editor, FocusEvent e) {
    if (!editor.stopCellEditing()) editor.cancelCellEditing();
  }
}
