package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.Z.T;
import C.Z.m;
import C.Z.x;
import C.o.C.C.C_2;
import C.o.C.m.w;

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
    return this._delegee.C_4((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (T)GraphBase.unwrap(_node, T.class));
  }

  public NodeList getChildren(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    // The child list is wrapped as a public node list; its contents are whatever the delegee
    // returns.
    return (NodeList)GraphBase.wrap(this._delegee.C_5((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (T)GraphBase.unwrap(_node, T.class)), NodeList.class);
  }

  public Node getRoot(GraphMLWriteContext _graphMLWriteContext)
  {
    // Only the write context is needed to find the root.
    return (Node)GraphBase.wrap(this._delegee.C((w)GraphBase.unwrap(_graphMLWriteContext, w.class)), Node.class);
  }

  public Node getParent(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    return (Node)GraphBase.wrap(this._delegee.C_6((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (T)GraphBase.unwrap(_node, T.class)), Node.class);
  }

  public Node getNearestCommonAncestor(GraphMLWriteContext _graphMLWriteContext, Node _node, Node _node1)
  {
    // Both nodes are unwrapped in the given order before the common ancestor is looked up.
    return (Node)GraphBase.wrap(this._delegee.C((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (T)GraphBase.unwrap(_node, T.class), (T)GraphBase.unwrap(_node1, T.class)), Node.class);
  }

  public EdgeList getSubgraphEdges(GraphMLWriteContext _graphMLWriteContext, Graph _graph)
  {
    // The graph is unwrapped to the delegee's graph type; the resulting edge list is wrapped back.
    return (EdgeList)GraphBase.wrap(this._delegee.C((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (m)GraphBase.unwrap(_graph, m.class)), EdgeList.class);
  }

  public Graph getSubgraph(GraphMLWriteContext _graphMLWriteContext, Node _node)
  {
    return (Graph)GraphBase.wrap(this._delegee.C((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (T)GraphBase.unwrap(_node, T.class)), Graph.class);
  }

  public Node getSourceNode(GraphMLWriteContext _graphMLWriteContext, Edge _edge)
  {
    // Source and target lookups go to different delegee methods that take the same arguments, so
    // swapping them would exchange the ends of the edge.
    return (Node)GraphBase.wrap(this._delegee.C((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (x)GraphBase.unwrap(_edge, x.class)), Node.class);
  }

  public Node getTargetNode(GraphMLWriteContext _graphMLWriteContext, Edge _edge)
  {
    return (Node)GraphBase.wrap(this._delegee.Z((w)GraphBase.unwrap(_graphMLWriteContext, w.class), (x)GraphBase.unwrap(_edge, x.class)), Node.class);
  }
}
