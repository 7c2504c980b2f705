/*
 * Exposes an engine DataProvider through the public LayoutDataProvider interface. Each lookup
 * unwraps the public Node or Edge to the engine's LayoutNode or LayoutEdge, asks the delegate, and
 * wraps the answer as NodeData or EdgeData, so callers only see public types.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.layout.hierarchic.incremental.DataProvider;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodeData;

public class LayoutDataProviderImpl extends GraphBase implements LayoutDataProvider
{
  private final DataProvider _delegee;

  public LayoutDataProviderImpl(final DataProvider delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public NodeData getNodeData(Node _node)
  {
    return GraphBase.wrap(_delegee.getNodeData(GraphBase.unwrap(_node, LayoutNode.class)), NodeData.class);
  }

  /**
   * Mirrors getNodeData, with edge types in place of node types.
   */
  public EdgeData getEdgeData(Edge _edge)
  {
    return GraphBase.wrap(_delegee.getEdgeData(GraphBase.unwrap(_edge, LayoutEdge.class)), EdgeData.class);
  }

}
