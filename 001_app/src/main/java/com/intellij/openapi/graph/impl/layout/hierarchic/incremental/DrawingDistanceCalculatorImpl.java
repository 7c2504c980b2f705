/*
 * Adapts the delegee's drawing-distance calculator to the public DrawingDistanceCalculator
 * interface. initialize and dispose take the same unwrapped graph, layers and data provider, and
 * getMinDistance measures a node pair beside a previous layer. The wrapper keeps no state, so call
 * order is neither tracked nor checked here.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.H;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.mY;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class DrawingDistanceCalculatorImpl extends GraphBase implements DrawingDistanceCalculator {
  /**
   * Typed handle to the wrapped calculator.
   */
  private final mY delegee;

  public DrawingDistanceCalculatorImpl(final mY delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Receives the same three unwrapped inputs that dispose gets later.
   */
  public void initialize(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.initialize(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }

  /**
   * The previous layer is unwrapped to H and both nodes to LayoutNode; the delegee's result comes
   * back unchanged.
   */
  public double getMinDistance(LayoutGraph graph,Layer previousLayer,LayoutDataProvider ldp,Node pred,Node succ) {
    return delegee.getMinDistance((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(H)GraphBase.unwrap(previousLayer,H.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(LayoutNode)GraphBase.unwrap(pred,LayoutNode.class),(LayoutNode)GraphBase.unwrap(succ,LayoutNode.class));
  }

  /**
   * Forwarded directly; this wrapper does not track whether initialize ran first.
   */
  public void dispose(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.dispose(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }
}
