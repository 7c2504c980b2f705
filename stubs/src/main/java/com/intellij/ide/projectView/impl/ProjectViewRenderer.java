// Stand-in for the host platform's ProjectViewRenderer.
package com.intellij.ide.projectView.impl;

/** Renders a project-view node: its text fragments (or presentable text and location) and icon. */
public class ProjectViewRenderer extends com.intellij.ui.ColoredTreeCellRenderer {

  @Override
  public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean selected, boolean expanded,
                                                         boolean leaf, int row, boolean hasFocus) {
    clear();
    Object object = value instanceof javax.swing.tree.DefaultMutableTreeNode node ? node.getUserObject() : value;
    if (object instanceof com.intellij.ide.util.treeView.AbstractTreeNode<?> treeNode) {
      com.intellij.ide.projectView.PresentationData presentation = treeNode.getPresentation();
      if (!presentation.getColoredText().isEmpty()) {
        for (com.intellij.openapi.util.Pair<String, com.intellij.ui.SimpleTextAttributes> fragment : presentation.getColoredText()) {
          append(fragment.first, fragment.second);
        }
      }
      else {
        append(String.valueOf(presentation.getPresentableText()));
        if (presentation.getLocationString() != null) {
          append(" " + presentation.getLocationString(), com.intellij.ui.SimpleTextAttributes.GRAYED_ATTRIBUTES);
        }
      }
      setIcon(presentation.getIcon(false));
    }
    else {
      append(String.valueOf(object));
    }
    return this;
  }
}
