package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.ZK;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.PortConstraint;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeLayoutDescriptor;

import java.util.Collection;

/**
 * Read-mostly view of the delegee's per-edge data. The only mutator is the fallback upper
 * same-layer flag.
 */
public class EdgeDataImpl extends GraphBase implements EdgeData {
  private final ZK delegee;

  public EdgeDataImpl(final ZK delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public byte getType() {
    return delegee.C();
  }

  public Node getAssociatedNode() {
    return (Node)GraphBase.wrap(delegee.C_12(),Node.class);
  }

  public Edge getAssociatedEdge() {
    return (Edge)GraphBase.wrap(delegee.C_8(),Edge.class);
  }

  public PortConstraint getSPC() {
    // Source and target constraints come from different delegee methods, C_4 and Z_5. Each result
    // is wrapped as PortConstraint.
    return (PortConstraint)GraphBase.wrap(delegee.C_4(),PortConstraint.class);
  }

  public Collection getSourceCandidates() {
    // The candidate collection is returned exactly as the delegee gives it, without wrap. Its
    // elements are not converted.
    return delegee.C_5();
  }

  public PortConstraint getTPC() {
    return (PortConstraint)GraphBase.wrap(delegee.Z_5(),PortConstraint.class);
  }

  public Collection getTargetCandidates() {
    return delegee.Z_6();
  }

  public Object getSourceGroup() {
    // Groups are wrapped only as Object, so callers receive whatever wrap yields for the delegee's
    // value.
    return GraphBase.wrap(delegee.R(),Object.class);
  }

  public Object getTargetGroup() {
    return GraphBase.wrap(delegee.G(),Object.class);
  }

  public Object getGroup() {
    return GraphBase.wrap(delegee.Z_4(),Object.class);
  }

  public boolean isReversed() {
    return delegee.m();
  }

  public boolean isUpperSameLayerEdge() {
    return delegee.C_6();
  }

  public EdgeLayoutDescriptor getEdgeLayoutDescriptor() {
    return (EdgeLayoutDescriptor)GraphBase.wrap(delegee.C_11(),EdgeLayoutDescriptor.class);
  }

  public void setFallbackUpperSameLayerEdge(boolean fallbackUpperSameLayerEdge) {
    delegee.C(fallbackUpperSameLayerEdge);
  }

  public boolean isFallbackUpperSameLayerEdge() {
    return delegee.Z();
  }
}
