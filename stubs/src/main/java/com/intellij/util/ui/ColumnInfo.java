// Stand-in for the host platform's ColumnInfo.
package com.intellij.util.ui;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.JTable;
import java.util.Comparator;

public abstract class ColumnInfo<Item, Aspect> {
  private final String myName;

  public ColumnInfo(String name) { myName = name; }

  public String getName() { return myName; }

  public abstract Aspect valueOf(Item item);

  public boolean isCellEditable(Item item) { return false; }

  public void setValue(Item item, Aspect value) { }

  public TableCellEditor getEditor(Item item) { return null; }

  public TableCellRenderer getRenderer(Item item) { return null; }

  public int getWidth(JTable table) { return -1; }

  public Comparator<Item> getComparator() { return null; }

  /** The class of the column's values, used by the table to pick a default renderer. */
  public Class<?> getColumnClass() { return String.class; }

  /** A sample value the column's preferred width is measured from; null measures nothing. */
  public String getPreferredStringValue() { return null; }
}
