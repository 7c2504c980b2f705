/*
 * Adapts the delegee's default drawing-distance calculator to the public
 * DefaultDrawingDistanceCalculator API. initialize and dispose take the same three unwrapped
 * arguments, and getMinDistance queries a pair of nodes next to a previous layer. The distance
 * values and the compaction, adaptive-edge and swim-lane flags all live only in the delegee. The
 * wrapper tracks no lifecycle, so any required order of initialize, getMinDistance and dispose is
 * left to the delegee.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.CN;
import C.B.R.C.H;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DefaultDrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class DefaultDrawingDistanceCalculatorImpl extends GraphBase implements DefaultDrawingDistanceCalculator {
  /**
   * Typed handle used for every call; this class keeps no other fields.
   */
  private final CN delegee;

  public DefaultDrawingDistanceCalculatorImpl(final CN delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Passes the same three unwrapped inputs that dispose later receives.
   */
  public void initialize(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.initialize(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }

  public void dispose(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.dispose(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }

  /**
   * Flag getters and setters here read and write the delegee directly, so a change shows up at
   * once in later getMinDistance calls.
   */
  public boolean isAdaptiveMinEdgeDistanceEnabled() {
    return delegee.isAdaptiveMinEdgeDistanceEnabled();
  }

  public void setAdaptiveMinEdgeDistanceEnabled(boolean adaptiveMinEdgeDistanceEnabled) {
    delegee.setAdaptiveMinEdgeDistanceEnabled(adaptiveMinEdgeDistanceEnabled);
  }

  public boolean isCompactionEnabled() {
    return delegee.isCompactionEnabled();
  }

  public void setCompactionEnabled(boolean compactionEnabled) {
    delegee.setCompactionEnabled(compactionEnabled);
  }

  /**
   * The previous layer is unwrapped to H and both nodes to LayoutNode, and the delegee's double
   * result is returned as is.
   */
  public double getMinDistance(LayoutGraph graph,Layer previousLayer,LayoutDataProvider ldp,Node pred,Node succ) {
    return delegee.getMinDistance((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(H)GraphBase.unwrap(previousLayer,H.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(LayoutNode)GraphBase.unwrap(pred,LayoutNode.class),(LayoutNode)GraphBase.unwrap(succ,LayoutNode.class));
  }

  public double getNode2NodeDistance() {
    return delegee.getNode2NodeDistance();
  }

  /**
   * The node-to-node spacing is forwarded unchecked; it is one of three separate spacings, with
   * node-to-edge and edge-to-edge below.
   */
  public void setNode2NodeDistance(double node2NodeDistance) {
    delegee.setNode2NodeDistance(node2NodeDistance);
  }

  public double getNode2EdgeDistance() {
    return delegee.getNode2EdgeDistance();
  }

  public void setNode2EdgeDistance(double node2EdgeDistance) {
    delegee.setNode2EdgeDistance(node2EdgeDistance);
  }

  public double getEdge2EdgeDistance() {
    return delegee.getEdge2EdgeDistance();
  }

  public void setEdge2EdgeDistance(double edge2EdgeDistance) {
    delegee.setEdge2EdgeDistance(edge2EdgeDistance);
  }

  /**
   * The swim-lane flag, like the other settings, is only forwarded.
   */
  public void setSwimLaneDistanceOptimizationEnabled(boolean swimLaneDistanceOptimizationEnabled) {
    delegee.setSwimLaneDistanceOptimizationEnabled(swimLaneDistanceOptimizationEnabled);
  }

  public boolean isSwimLaneDistanceOptimizationEnabled() {
    return delegee.isSwimLaneDistanceOptimizationEnabled();
  }
}
