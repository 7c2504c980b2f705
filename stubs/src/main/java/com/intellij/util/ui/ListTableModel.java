// Stand-in for the host platform's ListTableModel.
package com.intellij.util.ui;
import javax.swing.table.AbstractTableModel;
import java.util.List;
import java.util.ArrayList;

public class ListTableModel<Item> extends AbstractTableModel {
  private final ColumnInfo<Item, ?>[] myColumnInfos;
  private List<Item> myItems;
  private boolean mySortable = true;

  @SuppressWarnings("unchecked")
  /** Adds the item as the last row. */
  public void addRow(Item item) { insertRow(getRowCount(), item); }

  public ListTableModel(ColumnInfo<?, ?>[] columnInfos, List<Item> items) {
    myColumnInfos = (ColumnInfo<Item, ?>[])columnInfos;
    myItems = items;
  }

  public ColumnInfo<Item, ?>[] getColumnInfos() { return myColumnInfos; }

  public List<Item> getItems() { return myItems; }

  /** Shows these items instead. */
  public void setItems(List<Item> items) {
    myItems = new java.util.ArrayList<>(items);
    fireTableDataChanged();
  }

  public void setSortable(boolean sortable) { mySortable = sortable; }

  public boolean isSortable() { return mySortable; }

  public Item getRowValue(int row) { return row >= 0 && row < myItems.size() ? myItems.get(row) : null; }

  public void insertRow(int index, Item item) {
    myItems.add(index, item);
    fireTableRowsInserted(index, index);
  }

  public void removeRow(int index) {
    myItems.remove(index);
    fireTableRowsDeleted(index, index);
  }

  @Override
  public int getRowCount() { return myItems.size(); }

  @Override
  public int getColumnCount() { return myColumnInfos.length; }

  @Override
  public String getColumnName(int column) { return myColumnInfos[column].getName(); }

  @Override
  public Object getValueAt(int row, int column) { return myColumnInfos[column].valueOf(myItems.get(row)); }

  @Override
  public boolean isCellEditable(int row, int column) { return myColumnInfos[column].isCellEditable(myItems.get(row)); }

  @Override
  @SuppressWarnings("unchecked")
  public void setValueAt(Object value, int row, int column) {
    ((ColumnInfo<Item, Object>)myColumnInfos[column]).setValue(myItems.get(row), value);
    fireTableCellUpdated(row, column);
  }

  public ListTableModel(ColumnInfo<?, ?>... columnInfos) { this(columnInfos, new java.util.ArrayList<>()); }

  public Item getItem(int row) { return getRowValue(row); }

  public void addRows(java.util.Collection<? extends Item> items) {
    if (items.isEmpty()) return;
    int first = myItems.size();
    myItems.addAll(items);
    fireTableRowsInserted(first, myItems.size() - 1);
  }

  /** The model sorted by the given column (the stand-in does not sort). */
  public ListTableModel(ColumnInfo<?, ?>[] columnInfos, List<Item> items, int selectedColumn) { this(columnInfos, items); }
}
