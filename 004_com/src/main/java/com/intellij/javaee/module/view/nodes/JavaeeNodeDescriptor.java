package com.intellij.javaee.module.view.nodes;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.jam.view.tree.JamNodeDescriptor;
import com.intellij.openapi.project.Project;

/** A node of the Java EE tool window trees. */
public abstract class JavaeeNodeDescriptor<P> extends JamNodeDescriptor<P> {
  /**
   * One shared zero-length array, so handing it out from many nodes changes nothing.
   */
  public static final JavaeeNodeDescriptor<?>[] EMPTY_ARRAY = new JavaeeNodeDescriptor<?>[0];

  protected JavaeeNodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor, Object parameters, P element) {
    super(project, parentDescriptor, parameters, element);
  }

  @Override
  public JavaeeNodeDescriptor<?>[] getChildren() {
    // A leaf by default. Subclasses override this to show children.
    return EMPTY_ARRAY;
  }
}
