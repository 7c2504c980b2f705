// Stand-in for the host platform's ProjectViewNode.
package com.intellij.ide.projectView;

public abstract class ProjectViewNode<Value> extends com.intellij.ide.util.treeView.AbstractTreeNode<Value> {

  private final ViewSettings mySettings;

  protected ProjectViewNode(com.intellij.openapi.project.Project project, Value value, ViewSettings viewSettings) {
    super(project, value);
    mySettings = viewSettings;
  }

  /** Whether the file is shown under this node. */
  public abstract boolean contains(com.intellij.openapi.vfs.VirtualFile file);

  public final ViewSettings getSettings() { return mySettings; }

  /** The file the node stands for, if any. */
  public com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return null; }
}
