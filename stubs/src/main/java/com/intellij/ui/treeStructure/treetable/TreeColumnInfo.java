// Stand-in for the host platform's TreeColumnInfo: the column of a tree table that shows the tree.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.util.ui.ColumnInfo;

public class TreeColumnInfo extends ColumnInfo<Object, String> {
  public TreeColumnInfo(String name) { super(name); }

  @Override
  public String valueOf(Object node) { return node == null ? null : node.toString(); }
}
