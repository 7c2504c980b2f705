// Stand-in for the host platform's AbstractProjectViewPaneWithAsyncSupport.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.ui.tree.TreeVisitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A view whose tree is built from the structure made by createStructure. The stand-in builds the whole tree at
 * once (the host loads children lazily, off the UI thread); its model can be walked with a TreeVisitor.
 */
public abstract class AbstractProjectViewPaneWithAsyncSupport extends AbstractProjectViewPane {

  protected AbstractProjectViewPaneWithAsyncSupport(com.intellij.openapi.project.Project project) { super(project); }

  /** The structure the tree shows. */
  protected abstract ProjectAbstractTreeStructureBase createStructure();

  /** The tree over the model. */
  protected ProjectViewTree createTree(DefaultTreeModel treeModel) { return new ProjectViewTree(treeModel); }

  @Override
  public javax.swing.JComponent createComponent() {
    if (myTree == null) {
      myTreeStructure = createStructure();
      VisitableTreeModel model = new VisitableTreeModel();
      model.setRoot(buildNode(myTreeStructure, myTreeStructure.getRootElement()));
      myTree = createTree(model);
      enableDnD();
    }
    // Each call wraps the tree in a new scroll pane; the platform returns the same component once
    // it is built.
    return new javax.swing.JScrollPane(myTree);
  }

  @Override
  public com.intellij.openapi.util.ActionCallback updateFromRoot(boolean restoreExpandedPaths) {
    if (myTree == null || myTreeStructure == null || !(myTree.getModel() instanceof DefaultTreeModel model)) return com.intellij.openapi.util.ActionCallback.DONE;
    java.util.List<TreePath> expanded = new java.util.ArrayList<>();
    if (restoreExpandedPaths) {
      for (int row = 0; row < myTree.getRowCount(); row++) {
        if (myTree.isExpanded(row)) expanded.add(myTree.getPathForRow(row));
      }
    }
    myTreeStructure.commit();
    model.setRoot(buildNode(myTreeStructure, myTreeStructure.getRootElement()));
    for (TreePath path : expanded) {
      TreePath found = findPath(model, path);
      if (found != null) myTree.expandPath(found);
    }
    return com.intellij.openapi.util.ActionCallback.DONE;
  }

  private static DefaultMutableTreeNode buildNode(AbstractTreeStructure structure, Object element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
    for (Object child : structure.getChildElements(element)) node.add(buildNode(structure, child));
    return node;
  }

  /** The path in the new model whose user objects equal those of the old path, or null. */
  private static TreePath findPath(DefaultTreeModel model, TreePath oldPath) {
    Object[] oldNodes = oldPath.getPath();
    DefaultMutableTreeNode current = (DefaultMutableTreeNode)model.getRoot();
    if (current == null || oldNodes.length == 0) return null;
    TreePath path = new TreePath(current);
    for (int i = 1; i < oldNodes.length; i++) {
      Object wanted = ((DefaultMutableTreeNode)oldNodes[i]).getUserObject();
      DefaultMutableTreeNode next = null;
      for (int c = 0; c < current.getChildCount(); c++) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)current.getChildAt(c);
        if (java.util.Objects.equals(child.getUserObject(), wanted)) {
          next = child;
          break;
        }
      }
      if (next == null) return null;
      current = next;
      path = path.pathByAddingChild(current);
    }
    return path;
  }

  /** A tree model that visitors can walk; everything is loaded already, so loading is never waited for. */
  private static final class VisitableTreeModel extends DefaultTreeModel implements TreeVisitor.LoadingAwareAcceptor {

    VisitableTreeModel() { super(new DefaultMutableTreeNode()); }

    @Override
    public org.jetbrains.concurrency.Promise<TreePath> accept(TreeVisitor visitor) { return accept(visitor, true); }

    @Override
    public org.jetbrains.concurrency.Promise<TreePath> accept(TreeVisitor visitor, boolean allowLoading) {
      org.jetbrains.concurrency.AsyncPromise<TreePath> promise = new org.jetbrains.concurrency.AsyncPromise<>();
      Object root = getRoot();
      promise.setResult(root == null ? null : visit(visitor, new TreePath(root)));
      return promise;
    }

    /** Visits the path and below it; the path where the visitor interrupted, or null. */
    private TreePath visit(TreeVisitor visitor, TreePath path) {
      TreeVisitor.Action action = visitor.visit(path);
      if (action == TreeVisitor.Action.INTERRUPT) return path;
      return action == TreeVisitor.Action.CONTINUE ? visitChildren(visitor, path) : null;
    }

    private TreePath visitChildren(TreeVisitor visitor, TreePath path) {
      Object node = path.getLastPathComponent();
      for (int i = 0; i < getChildCount(node); i++) {
        TreePath childPath = path.pathByAddingChild(getChild(node, i));
        TreeVisitor.Action action = visitor.visit(childPath);
        if (action == TreeVisitor.Action.INTERRUPT) return childPath;
        if (action == TreeVisitor.Action.SKIP_SIBLINGS) break;
        if (action == TreeVisitor.Action.CONTINUE) {
          TreePath found = visitChildren(visitor, childPath);
          if (found != null) return found;
        }
      }
      return null;
    }
  }
}
