/*
 * Exposes port lookup for GraphML writing by forwarding to the delegee. Before each call, a node
 * or edge is unwrapped to LayoutNode or LayoutEdge, and the GraphMLWriteContext to WriteContext.
 * Edge port results are wrapped back as Port, while getPorts returns the delegee's collection as
 * it comes.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import C.o.C.R.C0;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Port;
import com.intellij.openapi.graph.io.graphml.graph2d.NodePortProvider;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;

import java.util.Collection;

public class NodePortProviderImpl extends GraphBase implements NodePortProvider
{
  private final C0 _delegee;

  public NodePortProviderImpl(final C0 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Collection getPorts(final Node _node, final GraphMLWriteContext _graphMLWriteContext)
  {
    // The collection is returned without wrapping, so its elements keep whatever type the delegee
    // put in them.
    return _delegee.getPorts(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public Port getSourcePort(final Edge _edge, final GraphMLWriteContext _graphMLWriteContext)
  {
    return GraphBase.wrap(_delegee.getSourcePort(GraphBase.unwrap(_edge, LayoutEdge.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class)), Port.class);
  }

  public Port getTargetPort(final Edge _edge, final GraphMLWriteContext _graphMLWriteContext)
  {
    // Mirrors getSourcePort, but asks the delegee for the edge's target port.
    return GraphBase.wrap(_delegee.getTargetPort(GraphBase.unwrap(_edge, LayoutEdge.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class)), Port.class);
  }
}
