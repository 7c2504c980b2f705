/*
 * Adapts a LayoutContext2 to the multipage LayoutContext interface. The calls fall into three
 * groups. Some create nodes and edges from descriptors. Some attach or remove label layouts on
 * nodes and edges. The rest are lookups that map descriptors or elements to page elements,
 * original elements and their info objects. Each call unwraps its public arguments to the delegate
 * types, makes one delegate call and wraps the result back, so this class holds no state besides
 * the delegate.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.NodeLabelLayout2;
import app.layout.graph.LayoutContext2;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;
import com.intellij.openapi.graph.layout.multipage.LayoutContext;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayouter;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

public class LayoutContextImpl extends GraphBase implements LayoutContext
{
  private final LayoutContext2 _delegee;

  public LayoutContextImpl(final LayoutContext2 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Edge createEdge(final Node source, final Node target, final Object descriptor)
  {
    // The descriptor is unwrapped only as Object, so any object is handed on, and the new edge
    // comes back wrapped as Edge.
    return GraphBase.wrap(_delegee.createEdge(GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }

  public Node createNode(final Object descriptor)
  {
    return GraphBase.wrap(_delegee.createNode(GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public void addNodeLabel(final NodeLabelLayout labelLayout, final Node Node)
  {
    // Node labels are added through addPortInfo and edge labels through addLabelInfo. The label
    // layout is first unwrapped to NodeLabelLayout2 or EdgeLabelLayout2.
    _delegee.addPortInfo(GraphBase.unwrap(labelLayout, NodeLabelLayout2.class), GraphBase.unwrap(Node, app.reflect.LayoutNode.class));
  }

  public void addEdgeLabel(final EdgeLabelLayout labelLayout, final Edge edge)
  {
    _delegee.addLabelInfo(GraphBase.unwrap(labelLayout, EdgeLabelLayout2.class), GraphBase.unwrap(edge, app.reflect.LayoutEdge.class));
  }

  public boolean removeNodeLabel(final NodeLabelLayout labelLayout, final Node Node)
  {
    // The boolean from removePortFromNode is returned unchanged, so what a false result means is
    // decided by the delegate. removeEdgeLabel does the same with removeLabelFromEdge.
    return _delegee.removePortFromNode(GraphBase.unwrap(labelLayout, NodeLabelLayout2.class), GraphBase.unwrap(Node, app.reflect.LayoutNode.class));
  }

  public boolean removeEdgeLabel(final EdgeLabelLayout labelLayout, final Edge edge)
  {
    return _delegee.removeLabelFromEdge(GraphBase.unwrap(labelLayout, EdgeLabelLayout2.class), GraphBase.unwrap(edge, app.reflect.LayoutEdge.class));
  }

  public LayoutGraph getGraph()
  {
    // getGraph wraps the delegate's graph as LayoutGraph, and getLayouter wraps the delegate's
    // getOwner result as MultiPageLayouter.
    return GraphBase.wrap(_delegee.getGraph(), LayoutGraph.class);
  }

  public MultiPageLayouter getLayouter()
  {
    return GraphBase.wrap(_delegee.getOwner(), MultiPageLayouter.class);
  }

  public Node getPageNode(final Object descriptor)
  {
    // Page lookups use nodeOf and edgeOf, while getOriginalNode and getOriginalEdge use
    // nodeOfValue and edgeOfValue. The same descriptor therefore reaches different delegate
    // methods depending on which of these is called.
    return GraphBase.wrap(_delegee.nodeOf(GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public Edge getPageEdge(final Object descriptor)
  {
    return GraphBase.wrap(_delegee.edgeOf(GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }

  public Node getOriginalNode(final Object descriptor)
  {
    return GraphBase.wrap(_delegee.nodeOfValue(GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public Edge getOriginalEdge(final Object descriptor)
  {
    return GraphBase.wrap(_delegee.edgeOfValue(GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }

  public EdgeLabelInfo getEdgeLabelInfo(final EdgeLabelLayout labelLayout)
  {
    // Label info lookups call labelInfoOf and portInfoOf on this delegate, whereas
    // ElementInfoManagerImpl calls labelDataOf and portDataOf on its own delegate.
    return GraphBase.wrap(_delegee.labelInfoOf(GraphBase.unwrap(labelLayout, EdgeLabelLayout2.class)), EdgeLabelInfo.class);
  }

  public NodeLabelInfo getNodeLabelInfo(final NodeLabelLayout labelLayout)
  {
    return GraphBase.wrap(_delegee.portInfoOf(GraphBase.unwrap(labelLayout, NodeLabelLayout2.class)), NodeLabelInfo.class);
  }

  public NodeInfo getNodeInfo(final Node Node)
  {
    return GraphBase.wrap(_delegee.nodeInfoOf(GraphBase.unwrap(Node, app.reflect.LayoutNode.class)), NodeInfo.class);
  }

  public EdgeInfo getEdgeInfo(final Edge edge)
  {
    // Edge info comes from the delegate's edgeSettingsOf and is wrapped as EdgeInfo.
    return GraphBase.wrap(_delegee.edgeSettingsOf(GraphBase.unwrap(edge, app.reflect.LayoutEdge.class)), EdgeInfo.class);
  }
}
