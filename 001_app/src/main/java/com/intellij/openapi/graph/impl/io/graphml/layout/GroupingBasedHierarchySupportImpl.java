package com.intellij.openapi.graph.impl.io.graphml.layout;

import app.reflect.LayoutNode;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import C.o.C.C.C_2;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.layout.GroupingBasedHierarchySupport;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;

/**
 * Public wrapper for hierarchy queries used while writing; each method unwraps the write context
 * and graph elements, then wraps the result.
 */
public class GroupingBasedHierarchySupportImpl extends GraphBase
    implements GroupingBasedHierarchySupport
{
  private final C_2 _delegee;

  public GroupingBasedHierarchySupportImpl(C_2 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean isLeafNode(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    // Leaf status comes straight from the delegee, with no wrapping needed for a boolean.
    return this._delegee.isLeafNode(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_node, LayoutNode.class));
  }

  public NodeList getChildren(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    // The child list is wrapped as a public node list; its contents are whatever the delegee
    // returns.
    return GraphBase.wrap(this._delegee.getChildren(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_node, LayoutNode.class)), NodeList.class);
  }

  public Node getRoot(GraphMLWriteContext _graphMLWriteContext)
  {
    // Only the write context is needed to find the root.
    return GraphBase.wrap(this._delegee.getRoot(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class)), Node.class);
  }

  public Node getParent(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    return GraphBase.wrap(this._delegee.getParent(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_node, LayoutNode.class)), Node.class);
  }

  public Node getNearestCommonAncestor(GraphMLWriteContext _graphMLWriteContext, Node _node, Node _node1)
  {
    // Both nodes are unwrapped in the given order before the common ancestor is looked up.
    return GraphBase.wrap(this._delegee.getNearestCommonAncestor(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_node1, LayoutNode.class)), Node.class);
  }

  public EdgeList getSubgraphEdges(GraphMLWriteContext _graphMLWriteContext, Graph _graph)
  {
    // The graph is unwrapped to the delegee's graph type; the resulting edge list is wrapped back.
    return GraphBase.wrap(this._delegee.getSubgraphEdges(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_graph, Graph2.class)), EdgeList.class);
  }

  public Graph getSubgraph(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    return GraphBase.wrap(this._delegee.getSubgraph(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_node, LayoutNode.class)), Graph.class);
  }

  public Node getSourceNode(GraphMLWriteContext _graphMLWriteContext, Edge _edge)
  {
    // Source and target lookups go to different delegee methods that take the same arguments, so
    // swapping them would exchange the ends of the edge.
    return GraphBase.wrap(this._delegee.getSourceNode(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_edge, LayoutEdge.class)), Node.class);
  }

  public Node getTargetNode(GraphMLWriteContext _graphMLWriteContext, Edge _edge)
  {
    return GraphBase.wrap(this._delegee.getTargetNode(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class), GraphBase.unwrap(_edge, LayoutEdge.class)), Node.class);
  }
}
