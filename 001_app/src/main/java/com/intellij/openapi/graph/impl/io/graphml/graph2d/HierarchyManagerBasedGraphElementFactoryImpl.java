package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import app.reflect.LayoutNode;
import diagram.graphml.parse.GraphPort;
import diagram.graphml.parse.graph2d.HierarchyElementFactory;
import diagram.graphml.parse.input.ParseContext;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Port;
import com.intellij.openapi.graph.io.graphml.graph2d.HierarchyManagerBasedGraphElementFactory;
import com.intellij.openapi.graph.io.graphml.input.GraphElementFactory;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;

/**
 * Adapts a HierarchyElementFactory. Besides creating nodes, edges and ports, it exposes the
 * delegee's core factory.
 */
public class HierarchyManagerBasedGraphElementFactoryImpl extends GraphBase implements HierarchyManagerBasedGraphElementFactory
{
  private final HierarchyElementFactory _delegee;

  public HierarchyManagerBasedGraphElementFactoryImpl(final HierarchyElementFactory delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public GraphElementFactory getCoreFactory()
  {
    return (GraphElementFactory) GraphBase.wrap(_delegee.getCoreFactory(), GraphElementFactory.class);
  }

  public Node createNode(final GraphMLParseContext _graphMLParseContext)
  {
    return (Node) GraphBase.wrap(_delegee.createNode((ParseContext) GraphBase.unwrap(_graphMLParseContext, ParseContext.class)), Node.class);
  }

  public Edge createEdge(final GraphMLParseContext _graphMLParseContext, final Node _node, final Port _source_port, final Node _node1, final Port _target_port)
  {
    return (Edge) GraphBase.wrap(_delegee.createEdge((ParseContext) GraphBase.unwrap(_graphMLParseContext, ParseContext.class), (LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), (GraphPort) GraphBase.unwrap(_source_port, GraphPort.class), (LayoutNode) GraphBase.unwrap(_node1, LayoutNode.class), (GraphPort) GraphBase.unwrap(_target_port, GraphPort.class)), Edge.class);
  }

  public Port createPort(final GraphMLParseContext _graphMLParseContext, final Node _node)
  {
    return (Port) GraphBase.wrap(_delegee.createPort((ParseContext) GraphBase.unwrap(_graphMLParseContext, ParseContext.class), (LayoutNode) GraphBase.unwrap(_node, LayoutNode.class)), Port.class);
  }
}
