// Stand-in for the host platform's ProjectTreeStructure.
package com.intellij.ide.projectView.impl;

public abstract class ProjectTreeStructure extends ProjectAbstractTreeStructureBase implements com.intellij.ide.projectView.ViewSettings {

  private final String myId;

  private com.intellij.ide.util.treeView.AbstractTreeNode<?> myRoot;

  protected ProjectTreeStructure(com.intellij.openapi.project.Project project, String id) {
    super(project);
    myId = id;
  }

  /** The root node of the tree. */
  protected abstract com.intellij.ide.util.treeView.AbstractTreeNode<?> createRoot(com.intellij.openapi.project.Project project, com.intellij.ide.projectView.ViewSettings settings);

  @Override
  public Object getRootElement() {
    if (myRoot == null) myRoot = createRoot(myProject, this);
    return myRoot;
  }

  public String getId() { return myId; }
}
