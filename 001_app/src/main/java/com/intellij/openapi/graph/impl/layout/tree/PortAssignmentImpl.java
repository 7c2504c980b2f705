/*
 * Wraps a PortAssignmentCore behind the PortAssignment interface; assignPorts unwraps the graph to
 * LayoutGraph2 and the node to LayoutNode and hands both to the core, which does the work and
 * returns nothing.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.PortAssignmentCore;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.tree.PortAssignment;

public class PortAssignmentImpl extends GraphBase implements PortAssignment
{
  private final PortAssignmentCore _delegee;

  public PortAssignmentImpl(final PortAssignmentCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void assignPorts(LayoutGraph layoutGraph, Node node)
  {
    _delegee.assignPorts(GraphBase.unwrap(layoutGraph, LayoutGraph2.class), GraphBase.unwrap(node, LayoutNode.class));
  }
}
