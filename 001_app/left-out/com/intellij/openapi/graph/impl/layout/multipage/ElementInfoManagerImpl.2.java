/*
 * Answers ElementInfoManager lookups in three steps: it turns the public graph element into its
 * delegate counterpart, asks a delegate of type Q for the matching info object, and wraps the
 * result in the public info interface. Nodes, edges, node labels and edge labels unwrap to
 * different types (T, x, CL and ZK). Those types are what select the right overload of the
 * delegate's single method name C, so each lookup reaches the table for its own element kind.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.CL;
import C.B.G.Q;
import C.B.ZK;
import C.Z.T;
import C.Z.x;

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

public class ElementInfoManagerImpl extends GraphBase implements ElementInfoManager {
  private final Q _delegee;

  public ElementInfoManagerImpl(final Q delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public NodeInfo getNodeInfo(Node _node) {
    return (NodeInfo) GraphBase.wrap(_delegee.C((T) GraphBase.unwrap(_node, T.class)), NodeInfo.class);
  }

  public EdgeInfo getEdgeInfo(Edge _edge) {
    return (EdgeInfo) GraphBase.wrap(_delegee.C((x) GraphBase.unwrap(_edge, x.class)), EdgeInfo.class);
  }

  /**
   * The explicit (CL) cast sets the static argument type, and that type decides which C overload
   * the compiler binds to.
   */
  public NodeLabelInfo getNodeLabelInfo(NodeLabelLayout _nodeLabelLayout) {
    return (NodeLabelInfo) GraphBase.wrap(_delegee.C((CL) GraphBase.unwrap(_nodeLabelLayout, CL.class)), NodeLabelInfo.class);
  }

  public EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout _edgeLabelLayout) {
    return (EdgeLabelInfo) GraphBase.wrap(_delegee.C((ZK) GraphBase.unwrap(_edgeLabelLayout, ZK.class)), EdgeLabelInfo.class);
  }
}
