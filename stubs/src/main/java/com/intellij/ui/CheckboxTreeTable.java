// Stand-in for the host platform's CheckboxTreeTable: a table whose first column is a check box tree and whose other columns
// come from ColumnInfos, one row per visible tree node.
package com.intellij.ui;

import com.intellij.ui.table.JBTable;
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.StatusText;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;
import java.awt.Component;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CheckboxTreeTable extends JBTable {
  private final ListTreeTableModelOnColumns treeModel;
  private final CheckboxTree tree;
  private final StatusText emptyText = new StatusText();

  public CheckboxTreeTable(CheckedTreeNode root, CheckboxTree.CheckboxTreeCellRenderer renderer, ColumnInfo[] columns) {
    treeModel = new ListTreeTableModelOnColumns(root, columns);
    tree = new CheckboxTree(renderer, root);
    tree.setModel(treeModel);
    tree.setRootVisible(false);
    setModel(new RowsModel());
    Runnable refresh = () -> ((AbstractTableModel)getModel()).fireTableDataChanged();
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      @Override
      public void treeExpanded(TreeExpansionEvent event) { refresh.run(); }

      @Override
      public void treeCollapsed(TreeExpansionEvent event) { refresh.run(); }
    });
    treeModel.addTreeModelListener(new TreeModelListener() {
      @Override
      public void treeNodesChanged(TreeModelEvent e) { refresh.run(); }

      @Override
      public void treeNodesInserted(TreeModelEvent e) { refresh.run(); }

      @Override
      public void treeNodesRemoved(TreeModelEvent e) { refresh.run(); }

      @Override
      public void treeStructureChanged(TreeModelEvent e) { refresh.run(); }
    });
  }

  public ListTreeTableModelOnColumns getTableModel() { return treeModel; }

  public JTree getTree() { return tree; }

  public StatusText getEmptyText() { return emptyText; }

  public void addCheckboxTreeListener(CheckboxTreeListener listener) { tree.addCheckboxTreeListener(listener); }

  private Object nodeAt(int row) {
    TreePath path = tree.getPathForRow(row);
    return path == null ? null : path.getLastPathComponent();
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    Object node = nodeAt(row);
    if (column == 0) {
      // The tree only lends its renderer to column 0 and is never shown, so clicking there toggles
      // nothing here, unlike the platform's table.
      return (table, value, selected, focus, r, c) ->
        tree.getCellRenderer().getTreeCellRendererComponent(tree, node, selected, tree.isExpanded(r), node != null && treeModel.isLeaf(node), r, focus);
    }
    TableCellRenderer renderer = ((ColumnInfo)treeModel.getColumns()[column]).getRenderer(node);
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor = ((ColumnInfo)treeModel.getColumns()[column]).getEditor(nodeAt(row));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  /** The rows are the visible nodes of the tree. */
  private class RowsModel extends AbstractTableModel {
    @Override
    public int getRowCount() { return tree.getRowCount(); }

    @Override
    public int getColumnCount() { return treeModel.getColumns().length; }

    @Override
    public String getColumnName(int column) { return treeModel.getColumns()[column].getName(); }

    @Override
    public Object getValueAt(int row, int column) { return ((ColumnInfo)treeModel.getColumns()[column]).valueOf(nodeAt(row)); }

    @Override
    public boolean isCellEditable(int row, int column) {
      return column > 0 && ((ColumnInfo)treeModel.getColumns()[column]).isCellEditable(nodeAt(row));
    }

    @Override
    public void setValueAt(Object value, int row, int column) { ((ColumnInfo)treeModel.getColumns()[column]).setValue(nodeAt(row), value); }
  }
}
