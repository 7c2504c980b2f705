package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.CL;
import C.B.G.T;
import C.B.ZK;
import C.Z.x;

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
  private final T _delegee;

  public MultiPageLayoutImpl(final T delegee) {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * This count bounds the indices that are sensible to pass to getPage.
   */
  public int pageCount() {
    return _delegee.C();
  }

  /**
   * The index is passed on unchanged, and the delegate's page is wrapped as a LayoutGraph.
   */
  public LayoutGraph getPage(int _i) {
    return (LayoutGraph) GraphBase.wrap(_delegee.C(_i), LayoutGraph.class);
  }

  /**
   * These are the same lookups as in ElementInfoManagerImpl, taken directly from this layout's
   * delegate.
   */
  public EdgeInfo getEdgeInfo(Edge _edge) {
    return (EdgeInfo) GraphBase.wrap(_delegee.C((x) GraphBase.unwrap(_edge, x.class)), EdgeInfo.class);
  }

  public NodeInfo getNodeInfo(Node _node) {
    // The fully qualified C.Z.T is needed here because the imported T names this class's own
    // delegate type.
    return (NodeInfo) GraphBase.wrap(_delegee.C((C.Z.T) GraphBase.unwrap(_node, C.Z.T.class)), NodeInfo.class);
  }

  public NodeLabelInfo getNodeLabelInfo(NodeLabelLayout _nodeLabelLayout) {
    return (NodeLabelInfo) GraphBase.wrap(_delegee.C((CL) GraphBase.unwrap(_nodeLabelLayout, CL.class)), NodeLabelInfo.class);
  }

  public EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout _edgeLabelLayout) {
    return (EdgeLabelInfo) GraphBase.wrap(_delegee.C((ZK) GraphBase.unwrap(_edgeLabelLayout, ZK.class)), EdgeLabelInfo.class);
  }
}
