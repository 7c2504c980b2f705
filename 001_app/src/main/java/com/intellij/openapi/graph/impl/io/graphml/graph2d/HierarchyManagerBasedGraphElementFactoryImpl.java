/*
 * Creates graph elements while parsing GraphML by forwarding to a HierarchyElementFactory
 * delegate. createNode, createEdge and createPort unwrap the parse context to ReadContext and any
 * node to LayoutNode, then wrap the delegate's result as the API type. getCoreFactory exposes the
 * factory held by the delegate, wrapped as a GraphElementFactory. Apart from the delegate the
 * class keeps no state of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import app.reflect.LayoutNode;
import C.o.C.Q;
import diagram.graphml.parse.graph2d.HierarchyElementFactory;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Port;
import com.intellij.openapi.graph.io.graphml.graph2d.HierarchyManagerBasedGraphElementFactory;
import com.intellij.openapi.graph.io.graphml.input.GraphElementFactory;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;

public class HierarchyManagerBasedGraphElementFactoryImpl extends GraphBase implements HierarchyManagerBasedGraphElementFactory
{
  /**
   * Typed reference to the delegate, which is also given to GraphBase through super.
   */
  private final HierarchyElementFactory _delegee;

  public HierarchyManagerBasedGraphElementFactoryImpl(final HierarchyElementFactory delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public GraphElementFactory getCoreFactory()
  {
    // Returns the delegate's core factory, converted to the API GraphElementFactory type through
    // wrap.
    return GraphBase.wrap(_delegee.getCoreFactory(), GraphElementFactory.class);
  }

  public Node createNode(final GraphMLParseContext _graphMLParseContext)
  {
    // The delegate creates the node from the read context, and the result is wrapped as an API
    // Node.
    return GraphBase.wrap(_delegee.createNode(GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), Node.class);
  }

  public Edge createEdge(final GraphMLParseContext _graphMLParseContext, final Node _node, final Port _source_port, final Node _node1, final Port _target_port)
  {
    // Arguments are passed as context, source node, source port, target node, target port. Each
    // unwrapped argument is cast explicitly, and the wrapped result is cast to Edge.
    return (Edge) GraphBase.wrap(_delegee.createEdge((ReadContext) GraphBase.unwrap(_graphMLParseContext, ReadContext.class), (LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), (Q) GraphBase.unwrap(_source_port, Q.class), (LayoutNode) GraphBase.unwrap(_node1, LayoutNode.class), (Q) GraphBase.unwrap(_target_port, Q.class)), Edge.class);
  }

  public Port createPort(final GraphMLParseContext _graphMLParseContext, final Node _node)
  {
    // The node is unwrapped to LayoutNode before the delegate creates a port for it.
    return GraphBase.wrap(_delegee.createPort(GraphBase.unwrap(_graphMLParseContext, ReadContext.class), GraphBase.unwrap(_node, LayoutNode.class)), Port.class);
  }
}
