// Stand-in for the host platform's JBTable.
package com.intellij.ui.table;

public class JBTable extends javax.swing.JTable {
  public JBTable() { }

  public JBTable(javax.swing.table.TableModel model) { super(model); }
}
