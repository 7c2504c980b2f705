// Stand-in for the host platform's ListTreeTableModelOnColumns: a tree model whose nodes are the rows of a tree table and
// whose ColumnInfos give the cells.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.util.ui.ColumnInfo;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListTreeTableModelOnColumns extends DefaultTreeModel {
  private final ColumnInfo<?, ?>[] columns;

  public ListTreeTableModelOnColumns(TreeNode root, ColumnInfo<?, ?>[] columns) {
    super(root);
    this.columns = columns;
  }

  public ColumnInfo<?, ?>[] getColumns() { return columns; }

  /** Every node under the root, in tree order. */
  public List<Object> getItems() {
    List<Object> items = new ArrayList<>();
    if (getRoot() instanceof DefaultMutableTreeNode root) {
      for (Object node : Collections.list(root.preorderEnumeration())) if (node != root) items.add(node);
    }
    return items;
  }
}
