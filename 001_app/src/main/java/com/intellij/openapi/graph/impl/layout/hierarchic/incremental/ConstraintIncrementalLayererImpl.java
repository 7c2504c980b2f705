/*
 * Wraps the delegee's constraint-based incremental layerer as a public
 * ConstraintIncrementalLayerer. The same-layer-edge flag and layer assignment are forwarded with
 * no state or checks added here.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.my;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ConstraintIncrementalLayerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class ConstraintIncrementalLayererImpl extends GraphBase implements ConstraintIncrementalLayerer {
  /**
   * Typed handle to the wrapped layerer.
   */
  private final my delegee;

  public ConstraintIncrementalLayererImpl(final my delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public boolean isAllowSameLayerEdges() {
    return delegee.isAllowSameLayerEdges();
  }

  public void setAllowSameLayerEdges(boolean allowSameLayerEdges) {
    delegee.setAllowSameLayerEdges(allowSameLayerEdges);
  }

  /**
   * The graph, layers and data provider are unwrapped to LayoutGraph2, LayerList and DataProvider
   * before forwarding.
   */
  public void assignLayers(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.assignLayers(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }
}
