// Stand-in for the host platform's CheckboxTreeBase: a tree of CheckedTreeNodes whose check boxes toggle on click and
// pass their state on to children and parents by the check policy.
package com.intellij.ui;

import com.intellij.ui.treeStructure.Tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckboxTreeBase extends Tree {
  private final CheckPolicy policy;
  private final List<CheckboxTreeListener> listeners = new CopyOnWriteArrayList<>();

  public CheckboxTreeBase(TreeCellRenderer renderer, CheckedTreeNode root, CheckPolicy policy) {
    super(new DefaultTreeModel(root));
    this.policy = policy;
    setRootVisible(false);
    setShowsRootHandles(true);
    if (renderer != null) setCellRenderer(renderer);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        // A click anywhere on the row toggles the node here, and no key does; the platform's tree
        // toggles on the check box itself and on the space key.
        if (path != null && path.getLastPathComponent() instanceof CheckedTreeNode node && node.isEnabled()) {
          setNodeState(node, !node.isChecked());
        }
      }
    });
  }

  /** Checks or unchecks the node, then its children and parents as the policy says, and tells the listeners. */
  public void setNodeState(CheckedTreeNode node, boolean checked) {
    nodeStateWillChange(node);
    for (CheckboxTreeListener listener : listeners) listener.beforeNodeStateChanged(node);
    node.setChecked(checked);
    if (checked ? policy.checkChildrenWithCheckedParent : policy.uncheckChildrenWithUncheckedParent) setChildrenState(node, checked);
    TreeNode parent = node.getParent();
    while (parent instanceof CheckedTreeNode parentNode && parentNode.isEnabled()) {
      if (checked && policy.checkParentWithCheckedChild) parentNode.setChecked(true);
      else if (!checked && policy.uncheckParentWithUncheckedChild && !hasCheckedChild(parentNode)) parentNode.setChecked(false);
      else break;
      parent = parentNode.getParent();
    }
    onNodeStateChanged(node);
    for (CheckboxTreeListener listener : listeners) listener.nodeStateChanged(node);
    repaint();
  }

  private static void setChildrenState(CheckedTreeNode node, boolean checked) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (node.getChildAt(i) instanceof CheckedTreeNode child && child.isEnabled()) {
        child.setChecked(checked);
        setChildrenState(child, checked);
      }
    }
  }

  private static boolean hasCheckedChild(CheckedTreeNode node) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (node.getChildAt(i) instanceof CheckedTreeNode child && child.isChecked()) return true;
    }
    return false;
  }

  public void addCheckboxTreeListener(CheckboxTreeListener listener) { listeners.add(listener); }

  /** Called before a node's state changes; an exception here stops the change. */
  protected void nodeStateWillChange(CheckedTreeNode node) { }

  protected void onNodeStateChanged(CheckedTreeNode node) { }

  /** How a check passes between a node and its children and parents. */
  public static class CheckPolicy {
    final boolean checkChildrenWithCheckedParent;
    final boolean uncheckChildrenWithUncheckedParent;
    final boolean checkParentWithCheckedChild;
    final boolean uncheckParentWithUncheckedChild;

    public CheckPolicy(boolean checkChildrenWithCheckedParent, boolean uncheckChildrenWithUncheckedParent, boolean checkParentWithCheckedChild,
                       boolean uncheckParentWithUncheckedChild) {
      this.checkChildrenWithCheckedParent = checkChildrenWithCheckedParent;
      this.uncheckChildrenWithUncheckedParent = uncheckChildrenWithUncheckedParent;
      this.checkParentWithCheckedChild = checkParentWithCheckedChild;
      this.uncheckParentWithUncheckedChild = uncheckParentWithUncheckedChild;
    }
  }
}
