package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor for items that are edited in their own editor: the cell shows the value and
 * a button that opens the item's editor in a dialog; a value is committed only when the item's type
 * takes it.
 */
class EditorTable extends AbstractCellEditor implements TableCellEditor {
  private OptionItem item;
  private Object value;
  private JTable table;
  private int row;
  private int column;

  void setItem(OptionItem item) {
    this.item = item;
  }

  OptionItem getEditingItem() {
    return item;
  }

  public Object getCellEditorValue() {
    return value;
  }

  /**
   * A new panel on every call. Table, row and column are kept so the cell can be repainted or
   * refocused later.
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    this.table = table;
    this.value = value;
    this.row = row;
    this.column = column;
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(value != null ? value.toString() : ""), BorderLayout.CENTER);
    JButton open = new JButton("...");
    // The button opens the item's editor dialog.
    open.addActionListener(new ClickListener(this));
    panel.add(open, BorderLayout.EAST);
    return panel;
  }

  /** Shows the item's editor in a dialog; its value is committed when the dialog is confirmed. */
  void openEditor(OptionItem item) {
    if (item == null) return;
    int answer = JOptionPane.showConfirmDialog(table, item.createEditor(), item.getLabel(), JOptionPane.OK_CANCEL_OPTION);
    // The type checked is that of the item set by setItem, not this argument's. Cancel, close or a
    // refused value all cancel the edit.
    if (answer == JOptionPane.OK_OPTION && acceptsValue(item.getValue())) {
      // The value is stored before editing stops, so the table reads the new value from
      // getCellEditorValue.
      commitValue(item.getValue());
      stopCellEditing();
      refreshCell(this);
    } else {
      cancelCellEditing();
      afterCancel(this);
    }
  }

  /** Whether the value suits the item: null, or of the item's type. */
  boolean acceptsValue(Object v) {
    // Without an item or a type, any value is accepted.
    Class type = item != null ? item.getType() : null;
    return v == null || type == null || type.isInstance(v);
  }

  void commitValue(Object v) {
    value = v;
  }

  static void refreshCell(EditorTable e) {
    // Only the edited cell is repainted, and only after a table was given.
    if (e.table != null) e.table.repaint(e.table.getCellRect(e.row, e.column, false));
  }

  /** Gives the focus back to the table after a cancelled edit. */
  static void afterCancel(EditorTable e) {
    if (e.table != null) e.table.requestFocus();
  }
}
