/*
 * Exposes an ElementInfoManagerDelegate as ElementInfoManager. Each of the four lookups unwraps a
 * node, edge or label layout and asks the delegate for the data attached to it. It then wraps that
 * data as the matching NodeInfo, EdgeInfo, NodeLabelInfo or EdgeLabelInfo type. No lookup result
 * is cached here.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.NodeLabelLayout2;
import app.layout.graph.ElementInfoManagerDelegate;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;
import com.intellij.openapi.graph.layout.multipage.ElementInfoManager;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

public class ElementInfoManagerImpl extends GraphBase implements ElementInfoManager
{
  private final ElementInfoManagerDelegate _delegee;

  public ElementInfoManagerImpl(final ElementInfoManagerDelegate delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public NodeInfo getNodeInfo(final Node node)
  {
    // Node lookup goes to nodeDataOf and edge lookup to edgeDataOf, with the element unwrapped to
    // LayoutNode or LayoutEdge first.
    return GraphBase.wrap(_delegee.nodeDataOf(GraphBase.unwrap(node, app.reflect.LayoutNode.class)), NodeInfo.class);
  }

  public EdgeInfo getEdgeInfo(final Edge edge)
  {
    return GraphBase.wrap(_delegee.edgeDataOf(GraphBase.unwrap(edge, app.reflect.LayoutEdge.class)), EdgeInfo.class);
  }

  public NodeLabelInfo getNodeLabelInfo(final NodeLabelLayout labelLayout)
  {
    // Node label data comes from portDataOf, while edge label data comes from labelDataOf. The
    // label layouts are unwrapped to NodeLabelLayout2 and EdgeLabelLayout2 respectively.
    return GraphBase.wrap(_delegee.portDataOf(GraphBase.unwrap(labelLayout, NodeLabelLayout2.class)), NodeLabelInfo.class);
  }

  public EdgeLabelInfo getEdgeLabelInfo(final EdgeLabelLayout labelLayout)
  {
    return GraphBase.wrap(_delegee.labelDataOf(GraphBase.unwrap(labelLayout, EdgeLabelLayout2.class)), EdgeLabelInfo.class);
  }
}
