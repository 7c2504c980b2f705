// Stand-in for the host platform's AbstractProjectViewPane.
package com.intellij.ide.projectView.impl;

/** A view of the Project tool window: a tree over a tree structure, with its title, icon and selection. */
public abstract class AbstractProjectViewPane implements com.intellij.openapi.actionSystem.UiDataProvider, com.intellij.openapi.Disposable {

  protected final com.intellij.openapi.project.Project myProject;

  protected com.intellij.ide.util.treeView.AbstractTreeStructure myTreeStructure;

  protected javax.swing.JTree myTree;

  protected AbstractProjectViewPane(com.intellij.openapi.project.Project project) { myProject = project; }

  public abstract String getTitle();

  public abstract javax.swing.Icon getIcon();

  public abstract String getId();

  /** The order among the views; smaller first. */
  public abstract int getWeight();

  public abstract com.intellij.ide.SelectInTarget createSelectInTarget();

  /** Builds the view's component, creating its tree. */
  public abstract javax.swing.JComponent createComponent();

  /** Rebuilds the tree from the structure's root. */
  public abstract com.intellij.openapi.util.ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  /** Whether the view is shown in the Project tool window before it is first selected. */
  public boolean isInitiallyVisible() { return true; }

  public javax.swing.JTree getTree() { return myTree; }

  public final com.intellij.openapi.project.Project getProject() { return myProject; }

  /** The lead selected path of the tree, or null. */
  public javax.swing.tree.TreePath getSelectedPath() { return myTree == null ? null : myTree.getSelectionPath(); }

  /** Turns on dragging from the tree; the stand-in host has no drag and drop. */
  protected void enableDnD() { }

  /**
   * Provides no data, unlike the platform's pane, which provides its selection here.
   */
  @Override
  public void uiDataSnapshot(com.intellij.openapi.actionSystem.DataSink sink) { }

  @Override
  public void dispose() { myTree = null; }
}
