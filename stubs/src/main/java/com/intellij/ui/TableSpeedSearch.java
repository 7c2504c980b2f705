// Stand-in for the host platform's TableSpeedSearch: typing in a table selects, or with filtering on shows only, the rows that hold the typed text.
package com.intellij.ui;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableSpeedSearch {
  private final JTable table;
  private boolean filteringMode;

  private TableSpeedSearch(JTable table) { this.table = table; }

  public static TableSpeedSearch installOn(JTable table) { return new TableSpeedSearch(table); }

  public boolean isFilteringMode() { return filteringMode; }

  public void setFilteringMode(boolean filteringMode) { this.filteringMode = filteringMode; }

  /** Applies a typed text: with filtering on, rows without it in any cell are hidden. */
  @SuppressWarnings("unchecked")
  public void setSearchText(String text) {
    // Without filtering, this stub selects nothing, unlike the platform search, which selects a
    // match.
    if (!filteringMode || !(table.getRowSorter() instanceof TableRowSorter<?>)) return;
    TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>)table.getRowSorter();
    sorter.setRowFilter(text == null || text.isEmpty() ? null : new RowFilter<>() {
      @Override
      public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
        for (int i = 0; i < entry.getValueCount(); i++) {
          if (entry.getStringValue(i).toLowerCase().contains(text.toLowerCase())) return true;
        }
        return false;
      }
    });
  }
}
