// Stand-in for the host platform's SimpleNode: a tree node that knows its children.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;

public abstract class SimpleNode extends NodeDescriptor<Object> {
  protected SimpleNode(Project project, NodeDescriptor<?> parentDescriptor) { super(project, parentDescriptor); }

  protected SimpleNode() { super(null, null); }

  public abstract SimpleNode[] getChildren();

  @Override
  public Object getElement() { return this; }

  /**
   * Always false in this stub, with nothing updated; the platform refreshes the node's
   * presentation and reports whether it changed.
   */
  @Override
  public boolean update() { return false; }

  public boolean isAlwaysLeaf() { return false; }
}
