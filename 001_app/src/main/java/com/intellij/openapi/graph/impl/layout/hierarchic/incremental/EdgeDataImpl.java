/*
 * Wraps the delegee's per-edge layout data as the public EdgeData. Object-valued results such as
 * nodes, edges, port constraints, groups and the layout descriptor are wrapped into public types
 * on each call, while flags and the type byte pass straight through. The candidate collections are
 * returned without wrapping, so their elements are whatever the delegee stores.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.ZK;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.PortConstraint;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeLayoutDescriptor;

import java.util.Collection;

public class EdgeDataImpl extends GraphBase implements EdgeData {
  /**
   * The only field; every getter reads the delegee at call time.
   */
  private final ZK delegee;

  public EdgeDataImpl(final ZK delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public byte getType() {
    return delegee.getType();
  }

  /**
   * The associated node and edge are wrapped on each call rather than cached.
   */
  public Node getAssociatedNode() {
    return GraphBase.wrap(delegee.getAssociatedNode(),Node.class);
  }

  public Edge getAssociatedEdge() {
    return GraphBase.wrap(delegee.getAssociatedEdge(),Edge.class);
  }

  /**
   * The source and target port constraints are wrapped separately as public PortConstraint
   * objects.
   */
  public PortConstraint getSPC() {
    return GraphBase.wrap(delegee.getSPC(),PortConstraint.class);
  }

  /**
   * Returned without GraphBase.wrap, unlike the other object getters, so callers get the delegee's
   * collection and its element types.
   */
  public Collection getSourceCandidates() {
    return delegee.getSourceCandidates();
  }

  public PortConstraint getTPC() {
    return GraphBase.wrap(delegee.getTPC(),PortConstraint.class);
  }

  public Collection getTargetCandidates() {
    return delegee.getTargetCandidates();
  }

  /**
   * Groups are wrapped with Object as the target type, so the caller sees no narrower type.
   */
  public Object getSourceGroup() {
    return GraphBase.wrap(delegee.getSourceGroup(),Object.class);
  }

  public Object getTargetGroup() {
    return GraphBase.wrap(delegee.getTargetGroup(),Object.class);
  }

  public Object getGroup() {
    return GraphBase.wrap(delegee.getGroup(),Object.class);
  }

  public boolean isReversed() {
    return delegee.isReversed();
  }

  public boolean isUpperSameLayerEdge() {
    return delegee.isUpperSameLayerEdge();
  }

  /**
   * The descriptor is wrapped into the public EdgeLayoutDescriptor type.
   */
  public EdgeLayoutDescriptor getEdgeLayoutDescriptor() {
    return GraphBase.wrap(delegee.getEdgeLayoutDescriptor(),EdgeLayoutDescriptor.class);
  }

  /**
   * Only the fallback same-layer flag can be set through this wrapper; every other property is
   * read-only here.
   */
  public void setFallbackUpperSameLayerEdge(boolean fallbackUpperSameLayerEdge) {
    delegee.setFallbackUpperSameLayerEdge(fallbackUpperSameLayerEdge);
  }

  public boolean isFallbackUpperSameLayerEdge() {
    return delegee.isFallbackUpperSameLayerEdge();
  }
}
