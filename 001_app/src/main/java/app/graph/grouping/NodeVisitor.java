/*
 * Callback that a node traversal calls with each LayoutNode it visits.
 */
package app.graph.grouping;

import app.reflect.LayoutNode;

public interface NodeVisitor
{
  public void visitNode(LayoutNode n);
}
