// Stand-in for the host platform's JBTable.
package com.intellij.ui.table;

public class JBTable extends javax.swing.JTable {
  public JBTable() { }

  private final com.intellij.util.ui.StatusText myEmptyText = new com.intellij.util.ui.StatusText();

  /** The text shown when the table has no rows. */
  public com.intellij.util.ui.StatusText getEmptyText() { return myEmptyText; }

  public int getSelectionMode() { return getSelectionModel().getSelectionMode(); }

  public JBTable(javax.swing.table.TableModel model) { super(model); }
}
