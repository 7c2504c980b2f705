package com.intellij.openapi.graph.impl.io.graphml.layout;

import app.reflect.LayoutNode;
import C.o.C.C.m;
import C.o.C.Q;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Port;
import com.intellij.openapi.graph.io.graphml.input.GraphElementFactory;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.layout.GroupingBasedGraphElementFactory;

/**
 * Public wrapper for the grouping-based element factory; each argument is unwrapped and each
 * result wrapped back into the public type.
 */
public class GroupingBasedGraphElementFactoryImpl extends GraphBase
    implements GroupingBasedGraphElementFactory
{
  private final m _delegee;

  public GroupingBasedGraphElementFactoryImpl(m delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public GraphElementFactory getCoreFactory()
  {
    // The core factory is wrapped on each call, so callers see the public interface rather than
    // the delegee's type.
    return GraphBase.wrap(this._delegee.getCoreFactory(), GraphElementFactory.class);
  }

  public Node createNode(GraphMLParseContext _graphMLParseContext)
  {
    return GraphBase.wrap(this._delegee.createNode(GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), Node.class);
  }

  public Edge createEdge(GraphMLParseContext _graphMLParseContext, Node _node, Port _port, Node _node1, Port _port1)
  {
    // Arguments are unwrapped in the same order the delegee expects: context, source node and
    // port, then target node and port.
    return (Edge)GraphBase.wrap(this._delegee.createEdge((ReadContext)GraphBase.unwrap(_graphMLParseContext, ReadContext.class), (LayoutNode)GraphBase.unwrap(_node, LayoutNode.class), (Q)GraphBase.unwrap(_port, Q.class), (LayoutNode)GraphBase.unwrap(_node1, LayoutNode.class), (Q)GraphBase.unwrap(_port1, Q.class)), Edge.class);
  }

  public Port createPort(GraphMLParseContext _graphMLParseContext, Node _node)
  {
    // The port is created for the given node; both arguments are unwrapped before forwarding and
    // the result wrapped as a public port.
    return GraphBase.wrap(this._delegee.createPort(GraphBase.unwrap(_graphMLParseContext, ReadContext.class), GraphBase.unwrap(_node, LayoutNode.class)), Port.class);
  }
}
