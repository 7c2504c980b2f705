// Stand-in for the host platform's ComboBoxTableCellEditor: edits an enum cell with a combo box of its constants.
package com.intellij.util.ui.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import java.awt.Component;

public class ComboBoxTableCellEditor extends DefaultCellEditor {
  public static final ComboBoxTableCellEditor INSTANCE = new ComboBoxTableCellEditor();

  private ComboBoxTableCellEditor() { super(new JComboBox<>()); }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    @SuppressWarnings("unchecked") JComboBox<Object> combo = (JComboBox<Object>)getComponent();
    combo.removeAllItems();
    if (value instanceof Enum<?> e) {
      for (Object constant : e.getDeclaringClass().getEnumConstants()) combo.addItem(constant);
    }
    combo.setSelectedItem(value);
    return combo;
  }
}
