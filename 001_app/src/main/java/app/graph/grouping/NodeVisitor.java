package app.graph.grouping;

import C.reflect.LayoutNode;

/**
 * Callback applied to each node in a traversal.
 */
public interface NodeVisitor
{
  public void visitNode(LayoutNode n);
}
