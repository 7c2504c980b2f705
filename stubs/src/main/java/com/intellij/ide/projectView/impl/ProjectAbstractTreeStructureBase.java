// Stand-in for the host platform's ProjectAbstractTreeStructureBase.
package com.intellij.ide.projectView.impl;

public abstract class ProjectAbstractTreeStructureBase extends com.intellij.ide.util.treeView.AbstractTreeStructure {

  protected final com.intellij.openapi.project.Project myProject;

  protected ProjectAbstractTreeStructureBase(com.intellij.openapi.project.Project project) { myProject = project; }

  /** The extensions that may change the children of each node. */
  public abstract java.util.List<com.intellij.ide.projectView.TreeStructureProvider> getProviders();

  /** The node's children, each told its parent; the stand-in applies no providers. */
  @Override
  public Object[] getChildElements(Object element) {
    if (!(element instanceof com.intellij.ide.util.treeView.AbstractTreeNode<?> node)) return new Object[0];
    java.util.Collection<? extends com.intellij.ide.util.treeView.AbstractTreeNode<?>> children = node.getChildren();
    if (children == null) return new Object[0];
    for (com.intellij.ide.util.treeView.AbstractTreeNode<?> child : children) child.setParent(node);
    return children.toArray();
  }
}
