// Stand-in for the host platform's TreeUtil.
package com.intellij.util.ui.tree;

public class TreeUtil {

  /** The user object of the node: of a DefaultMutableTreeNode its user object, otherwise the node itself. */
  public static Object getUserObject(Object node) {
    return node instanceof javax.swing.tree.DefaultMutableTreeNode treeNode ? treeNode.getUserObject() : node;
  }

  /** The user object of the path's last node when it is of the type, otherwise null. */
  public static <T> T getLastUserObject(Class<T> type, javax.swing.tree.TreePath path) {
    if (path == null) return null;
    Object object = getUserObject(path.getLastPathComponent());
    return type.isInstance(object) ? type.cast(object) : null;
  }

  /** The node and all its descendants, depth first. */
  public static java.util.List<javax.swing.tree.TreeNode> treeNodeTraverser(javax.swing.tree.TreeNode root) {
    java.util.List<javax.swing.tree.TreeNode> nodes = new java.util.ArrayList<>();
    java.util.ArrayDeque<javax.swing.tree.TreeNode> stack = new java.util.ArrayDeque<>();
    if (root != null) stack.push(root);
    while (!stack.isEmpty()) {
      javax.swing.tree.TreeNode node = stack.pop();
      nodes.add(node);
      for (int i = node.getChildCount() - 1; i >= 0; i--) stack.push(node.getChildAt(i));
    }
    return nodes;
  }

  /** Expands every row of the tree. */
  public static void expandAll(javax.swing.JTree tree) {
    for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
  }

  /** Collapses the rows deeper than the level kept open (0 keeps only the root's children visible). */
  public static void collapseAll(javax.swing.JTree tree, int keepSelectionLevel) {
    for (int row = tree.getRowCount() - 1; row >= 0; row--) {
      javax.swing.tree.TreePath path = tree.getPathForRow(row);
      if (path != null && path.getPathCount() > keepSelectionLevel + 1) tree.collapseRow(row);
    }
  }

  /** Expands the paths. */
  public static void expandPaths(javax.swing.JTree tree, Iterable<? extends javax.swing.tree.TreePath> paths) {
    for (javax.swing.tree.TreePath path : paths) tree.expandPath(path);
  }

  /** Selects the paths, making the first one visible. */
  public static void selectPaths(javax.swing.JTree tree, javax.swing.tree.TreePath[] paths) {
    tree.setSelectionPaths(paths);
    if (paths.length > 0) tree.scrollPathToVisible(paths[0]);
  }
}
