/*
 * Adapts a delegate edge configurator to the InterEdgeConfigurator interface by unwrapping graph
 * edges and nodes before it calls the delegate.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import C.f.Z.i;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.InterEdgeConfigurator;

public class InterEdgeConfiguratorImpl extends GraphBase implements InterEdgeConfigurator
{
  private final i _delegee;

  public InterEdgeConfiguratorImpl(final i _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  public void configureEdge(Edge _edge, boolean _b, Node _node, Node _node1)
  {
    // The edge is unwrapped to LayoutEdge and both nodes to LayoutNode. The boolean flag passes
    // through unchanged, and the argument order is kept.
    _delegee.configureEdge( unwrap(_edge,LayoutEdge.class), _b, unwrap(_node,LayoutNode.class), unwrap(_node1,LayoutNode.class) );
  }
}
