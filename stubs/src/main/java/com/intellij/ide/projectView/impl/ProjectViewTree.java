// Stand-in for the host platform's ProjectViewTree.
package com.intellij.ide.projectView.impl;

public class ProjectViewTree extends javax.swing.JTree {

  public ProjectViewTree(javax.swing.tree.TreeModel model) {
    super(model);
    setRootVisible(false);
    setShowsRootHandles(true);
    setCellRenderer(new ProjectViewRenderer());
  }
}
