package com.intellij.jpa.jpb.model.ui.swing;

import com.intellij.ui.table.JBTable;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;

/** A table over a JpbAbstractTableModel, with row-level helpers. */
public class StudioTable<M extends JpbAbstractTableModel<T>, T> extends JBTable {
  public StudioTable(M model) {
    super(model);
  }

  @SuppressWarnings("unchecked")
  @Override
  public M getModel() {
    return (M)super.getModel();
  }

  /** The row of the lead selection, null without a selection. */
  public @Nullable T getSelectedRowValue() {
    int row = getSelectedRow();
    // The view index is converted, so sorting or filtering still gives the right row.
    return row < 0 ? null : getModel().getRow(convertRowIndexToModel(row));
  }

  /** Removes the selected rows, ending any edit first. */
  public void removeSelectedRows() {
    // Ending the edit first keeps it from writing into a row that has been removed or shifted.
    if (isEditing()) getCellEditor().stopCellEditing();
    // Converted to model indexes and sorted before any row is removed.
    int[] rows = Arrays.stream(getSelectedRows()).map(this::convertRowIndexToModel).sorted().toArray();
    // Removing from the highest index down keeps the lower indexes valid.
    for (int i = rows.length - 1; i >= 0; i--) {
      getModel().removeRow(rows[i]);
    }
  }

  /** A value kept in a table row; a cell edit replaces it. */
  public static class ValueWrapper<V> {
    private V value;

    public ValueWrapper(V value) {
      this.value = value;
    }

    public V getValue() {
      return value;
    }

    public void setValue(V value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }
}
