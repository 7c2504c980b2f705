// Stand-in for the host platform's NodeDescriptor: the description of one node of a tree: its element, parent, text and icon.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import javax.swing.Icon;

public abstract class NodeDescriptor<E> {
  protected final Project myProject;
  private final NodeDescriptor<?> parentDescriptor;
  protected String myName;
  protected Icon myClosedIcon;

  protected NodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) {
    myProject = project;
    this.parentDescriptor = parentDescriptor;
  }

  public abstract E getElement();

  /** Brings text and icon up to date; true when they changed. */
  public abstract boolean update();

  public NodeDescriptor<?> getParentDescriptor() { return parentDescriptor; }

  public Project getProject() { return myProject; }

  public Icon getIcon() { return myClosedIcon; }

  @Override
  public String toString() { return myName; }
}
