/*
 * Presents a multi-page layout result through the MultiPageLayout interface, backed by a
 * MultiPageLayoutDelegate that serves as an indexed collection of pages with per-element lookups.
 * Page queries go to size and get. Each info lookup unwraps the public element into its app-side
 * type, asks the delegate for that element's data, and wraps the data as the matching info
 * interface.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.extras.NodeLabelLayout2;
import app.layout.graph.MultiPageLayoutDelegate;
import app.layout.extras.EdgeLabelLayout2;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

public class MultiPageLayoutImpl extends GraphBase implements MultiPageLayout {
  private final MultiPageLayoutDelegate _delegee;

  public MultiPageLayoutImpl(final MultiPageLayoutDelegate delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public int pageCount() {
    return _delegee.size();
  }

  /**
   * The index reaches the delegate's get without any bounds check here, so callers should keep it
   * within the range that pageCount() reports.
   */
  public LayoutGraph getPage(int _i) {
    return GraphBase.wrap(_delegee.get(_i), LayoutGraph.class);
  }

  public EdgeInfo getEdgeInfo(Edge _edge) {
    return GraphBase.wrap(_delegee.edgeDataOf(GraphBase.unwrap(_edge, LayoutEdge.class)), EdgeInfo.class);
  }

  public NodeInfo getNodeInfo(Node _node) {
    // The fully qualified app.reflect.LayoutNode is needed here because the imported T names this class's own
    // delegate type.
    return GraphBase.wrap(_delegee.nodeDataOf(GraphBase.unwrap(_node, app.reflect.LayoutNode.class)), NodeInfo.class);
  }

  public NodeLabelInfo getNodeLabelInfo(NodeLabelLayout _nodeLabelLayout) {
    // Node-label data comes from the delegate's portDataOf after the label is unwrapped to
    // NodeLabelLayout2; there is no label-named method for it.
    return GraphBase.wrap(_delegee.portDataOf(GraphBase.unwrap(_nodeLabelLayout, NodeLabelLayout2.class)), NodeLabelInfo.class);
  }

  public EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout _edgeLabelLayout) {
    // Edge labels take the separate labelDataOf path, with the label unwrapped to
    // EdgeLabelLayout2.
    return GraphBase.wrap(_delegee.labelDataOf(GraphBase.unwrap(_edgeLabelLayout, EdgeLabelLayout2.class)), EdgeLabelInfo.class);
  }
}
