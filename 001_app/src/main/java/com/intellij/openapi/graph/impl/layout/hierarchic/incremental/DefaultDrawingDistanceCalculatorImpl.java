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

/**
 * Adapter for the default distance calculator. Each getter and its setter call differently named
 * delegee methods, so keep the pairings exactly as written.
 */
public class DefaultDrawingDistanceCalculatorImpl extends GraphBase implements DefaultDrawingDistanceCalculator {
  private final CN delegee;

  public DefaultDrawingDistanceCalculatorImpl(final CN delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public void initialize(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    // Both initialize and dispose take the same arguments. This one forwards to Z and dispose
    // forwards to C.
    delegee.Z((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class));
  }

  public void dispose(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.C((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class));
  }

  public boolean isAdaptiveMinEdgeDistanceEnabled() {
    return delegee.m();
  }

  public void setAdaptiveMinEdgeDistanceEnabled(boolean adaptiveMinEdgeDistanceEnabled) {
    // The boolean, double and other setters here are all overloads picked by parameter type.
    // Changing a parameter's type would reach another setting.
    delegee.C(adaptiveMinEdgeDistanceEnabled);
  }

  public boolean isCompactionEnabled() {
    return delegee.Z();
  }

  public void setCompactionEnabled(boolean compactionEnabled) {
    delegee.m(compactionEnabled);
  }

  public double getMinDistance(LayoutGraph graph,Layer previousLayer,LayoutDataProvider ldp,Node pred,Node succ) {
    // The previous layer is unwrapped to H. pred and succ are passed in that order, so swapping
    // them changes which node is first.
    return delegee.C((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(H)GraphBase.unwrap(previousLayer,H.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(LayoutNode)GraphBase.unwrap(pred,LayoutNode.class),(LayoutNode)GraphBase.unwrap(succ,LayoutNode.class));
  }

  public double getNode2NodeDistance() {
    return delegee.Z_4();
  }

  public void setNode2NodeDistance(double node2NodeDistance) {
    delegee.Z(node2NodeDistance);
  }

  public double getNode2EdgeDistance() {
    return delegee.C();
  }

  public void setNode2EdgeDistance(double node2EdgeDistance) {
    delegee.m(node2EdgeDistance);
  }

  public double getEdge2EdgeDistance() {
    return delegee.m_3();
  }

  public void setEdge2EdgeDistance(double edge2EdgeDistance) {
    delegee.C(edge2EdgeDistance);
  }

  public void setSwimLaneDistanceOptimizationEnabled(boolean swimLaneDistanceOptimizationEnabled) {
    delegee.Z(swimLaneDistanceOptimizationEnabled);
  }

  public boolean isSwimLaneDistanceOptimizationEnabled() {
    return delegee.C_4();
  }
}
