// Stand-in for the host platform's TableView.
package com.intellij.ui.table;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.JTable;
import java.util.List;
import java.util.ArrayList;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.ColumnInfo;

public class TableView<Item> extends JBTable {
  public TableView() { }

  /** Ends the editing of a cell, keeping the value typed. */
  public void stopEditing() {
    if (isEditing()) getCellEditor().stopCellEditing();
  }

  public TableView(ListTableModel<Item> model) { super(model); }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() { return (ListTableModel<Item>)getModel(); }

  public void setModelAndUpdateColumns(ListTableModel<Item> model) {
    setModel(model);
    ColumnInfo<Item, ?>[] infos = model.getColumnInfos();
    for (int i = 0; i < infos.length && i < getColumnModel().getColumnCount(); i++) {
      int width = infos[i].getWidth(this);
      if (width > 0) {
        getColumnModel().getColumn(i).setMaxWidth(width);
        getColumnModel().getColumn(i).setPreferredWidth(width);
      }
    }
  }

  public List<Item> getSelectedObjects() {
    List<Item> result = new ArrayList<>();
    for (int row : getSelectedRows()) result.add(getListTableModel().getRowValue(convertRowIndexToModel(row)));
    return result;
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor = getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)].getEditor(getListTableModel().getRowValue(row));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer renderer = getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)].getRenderer(getListTableModel().getRowValue(row));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }

  /** The selection mode of the rows. */
  public int getSelectionMode() { return getSelectionModel().getSelectionMode(); }

  /** The item of the first selected row, or null. */
  public Item getSelectedObject() {
    List<Item> selected = getSelectedObjects();
    return selected.isEmpty() ? null : selected.get(0);
  }
}
