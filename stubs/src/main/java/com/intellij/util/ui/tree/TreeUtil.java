// Stand-in for the host platform's TreeUtil.
package com.intellij.util.ui.tree;

public class TreeUtil {
  /** The user object of the path's last node. */
  public static Object getLastUserObject(javax.swing.tree.TreePath path) {
    return path == null ? null : getUserObject(path.getLastPathComponent());
  }

  /** Selects the first path the visitor stops at (INTERRUPT); null when it visits every node without stopping. */
  public static org.jetbrains.concurrency.Promise<javax.swing.tree.TreePath> promiseSelect(javax.swing.JTree tree, com.intellij.ui.tree.TreeVisitor visitor) {
    javax.swing.tree.TreePath found = visit(tree.getModel(), new javax.swing.tree.TreePath(tree.getModel().getRoot()), visitor);
    if (found != null) tree.setSelectionPath(found);
    // Already resolved on return here; the platform's promise may resolve later.
    return org.jetbrains.concurrency.Promises.resolvedPromise(found);
  }

  private static javax.swing.tree.TreePath visit(javax.swing.tree.TreeModel model, javax.swing.tree.TreePath path, com.intellij.ui.tree.TreeVisitor visitor) {
    com.intellij.ui.tree.TreeVisitor.Action action = visitor.visit(path);
    if (action == com.intellij.ui.tree.TreeVisitor.Action.INTERRUPT) return path;
    // SKIP_SIBLINGS acts like SKIP_CHILDREN here, so later siblings are still visited, unlike the
    // platform's, which skips them.
    if (action != com.intellij.ui.tree.TreeVisitor.Action.CONTINUE) return null;
    Object node = path.getLastPathComponent();
    for (int i = 0; i < model.getChildCount(node); i++) {
      javax.swing.tree.TreePath found = visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor);
      if (found != null) return found;
    }
    return null;
  }

  /** Swing's own key bindings of the tree are kept. */
  public static void installActions(javax.swing.JTree tree) { }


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

  /** Expands the rows down to this many levels below the root. */
  public static void expand(javax.swing.JTree tree, int levels) {
    Object root = tree.getModel() == null ? null : tree.getModel().getRoot();
    if (root != null) expandLevels(tree, new javax.swing.tree.TreePath(root), levels);
  }

  private static void expandLevels(javax.swing.JTree tree, javax.swing.tree.TreePath path, int levels) {
    if (levels <= 0) return;
    tree.expandPath(path);
    Object node = path.getLastPathComponent();
    javax.swing.tree.TreeModel model = tree.getModel();
    for (int i = 0; i < model.getChildCount(node); i++) expandLevels(tree, path.pathByAddingChild(model.getChild(node, i)), levels - 1);
  }

  /** Selects the node and scrolls to it. */
  public static void selectInTree(javax.swing.tree.DefaultMutableTreeNode node, boolean requestFocus, javax.swing.JTree tree) {
    if (node == null) return;
    javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node.getPath());
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
    if (requestFocus) tree.requestFocusInWindow();
  }
}
