package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.H;
import C.B.R.C.RH;
import C.B.R.C.ZJ;
import C.B.R.C.mY;
import C.B.r;
import C.Z.T;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

/**
 * Adapter for the general distance calculator interface. It forwards initialize, getMinDistance
 * and dispose.
 */
public class DrawingDistanceCalculatorImpl extends GraphBase implements DrawingDistanceCalculator {
  private final mY delegee;

  public DrawingDistanceCalculatorImpl(final mY delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public void initialize(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    // Takes the same arguments as dispose but forwards to Z instead of C. Keep the two targets
    // distinct.
    delegee.Z((r)GraphBase.unwrap(graph,r.class),(ZJ)GraphBase.unwrap(layers,ZJ.class),(RH)GraphBase.unwrap(ldp,RH.class));
  }

  public double getMinDistance(LayoutGraph graph,Layer previousLayer,LayoutDataProvider ldp,Node pred,Node succ) {
    return delegee.C((r)GraphBase.unwrap(graph,r.class),(H)GraphBase.unwrap(previousLayer,H.class),(RH)GraphBase.unwrap(ldp,RH.class),(T)GraphBase.unwrap(pred,T.class),(T)GraphBase.unwrap(succ,T.class));
  }

  public void dispose(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.C((r)GraphBase.unwrap(graph,r.class),(ZJ)GraphBase.unwrap(layers,ZJ.class),(RH)GraphBase.unwrap(ldp,RH.class));
  }
}
