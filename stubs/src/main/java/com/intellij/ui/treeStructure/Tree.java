// Stand-in for the host platform's Tree: the IDE's tree component.
package com.intellij.ui.treeStructure;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class Tree extends JTree {
  public Tree() { super((TreeModel)null); }

  public Tree(TreeModel model) { super(model); }

  private final com.intellij.util.ui.StatusText emptyText = new com.intellij.util.ui.StatusText();

  /** The text shown while the tree has no rows. */
  public com.intellij.util.ui.StatusText getEmptyText() { return emptyText; }

  public Tree(javax.swing.tree.TreeNode root) { super(root); }
}
