package com.intellij.jpa.jpb.model.ui.swing;

import org.jetbrains.annotations.NotNull;

import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A table of rows of one type; each column reads (and, when editable, writes) one value of a row. Subclasses
 * describe the columns and call init.
 */
public abstract class JpbAbstractTableModel<T> extends AbstractTableModel {
  private final List<T> data = new ArrayList<>();
  /**
   * Empty until init runs, so the table has no columns before that.
   */
  private List<ColumnMetaInfo<T, ?>> columns = List.of();

  protected abstract List<ColumnMetaInfo<T, ?>> createColumnMetaInfo();

  /**
   * Call from the subclass once everything createColumnMetaInfo uses is set. It fires no structure
   * change.
   */
  protected void init() {
    columns = createColumnMetaInfo();
  }

  /**
   * The live list: changing it directly sends no table events.
   */
  public List<T> getData() {
    return data;
  }

  public T getRow(int row) {
    return data.get(row);
  }

  public void addRow(T row) {
    data.add(row);
    // The new row is always the last one.
    fireTableRowsInserted(data.size() - 1, data.size() - 1);
  }

  public void removeRow(int row) {
    // A model index, not a view index.
    data.remove(row);
    fireTableRowsDeleted(row, row);
  }

  @Override
  public int getRowCount() {
    return data.size();
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public String getColumnName(int column) {
    return columns.get(column).getName();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return columns.get(column).getValueClass();
  }

  @Override
  public Object getValueAt(int row, int column) {
    return columns.get(column).getValue(data.get(row));
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // Editability is decided by the column's class, the same for every row.
    return columns.get(column) instanceof EditableColumnMetaInfo;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    // Non-editable columns ignore the value. A value that is not of the column's class throws
    // ClassCastException.
    if (columns.get(column) instanceof EditableColumnMetaInfo<T, ?> editable) {
      editable.setValueUnchecked(data.get(row), value);
      fireTableCellUpdated(row, column);
    }
  }

  /** A column: its title, what it shows of a row, and the class of that value. */
  public static class ColumnMetaInfo<T, V> {
    private final String name;
    private final Function<T, V> getter;
    /**
     * Also what getColumnClass reports, which the table uses to pick a default renderer and
     * editor.
     */
    private final Class<V> valueClass;

    public ColumnMetaInfo(@NotNull String name, @NotNull Function<T, V> getter, @NotNull Class<V> valueClass) {
      this.name = name;
      this.getter = getter;
      this.valueClass = valueClass;
    }

    public String getName() {
      return name;
    }

    public Class<V> getValueClass() {
      return valueClass;
    }

    public V getValue(T row) {
      return getter.apply(row);
    }
  }

  /** A column whose cells can be edited: the new value is written back into the row. */
  public static class EditableColumnMetaInfo<T, V> extends ColumnMetaInfo<T, V> {
    private final BiConsumer<T, V> setter;

    public EditableColumnMetaInfo(@NotNull String name, @NotNull Function<T, V> getter, @NotNull BiConsumer<T, V> setter,
                                  @NotNull Class<V> valueClass) {
      super(name, getter, valueClass);
      this.setter = setter;
    }

    void setValueUnchecked(T row, Object value) {
      // Class.cast lets null through to the setter.
      setter.accept(row, getValueClass().cast(value));
    }
  }
}
