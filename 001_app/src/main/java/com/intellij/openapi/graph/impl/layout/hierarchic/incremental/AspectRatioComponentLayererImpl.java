/*
 * Exposes the delegee's aspect-ratio component layerer through the public
 * AspectRatioComponentLayerer interface. Property accessors pass straight through, and the
 * single-component layerer is wrapped on read and unwrapped on write. assignLayers unwraps the
 * graph, layers and data provider and forwards them.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.Q;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.Zu;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.AspectRatioComponentLayerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class AspectRatioComponentLayererImpl extends GraphBase implements AspectRatioComponentLayerer {
  /**
   * Only reference used for forwarding; every setting lives in this object.
   */
  private final Q delegee;

  public AspectRatioComponentLayererImpl(final Q delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * The inner layerer comes back wrapped as a public Layerer, so callers never see the delegee's
   * own type.
   */
  public Layerer getSingleComponentLayerer() {
    return GraphBase.wrap(delegee.getSingleComponentLayerer(),Layerer.class);
  }

  /**
   * The public layerer is unwrapped to Zu before it is stored, so only a value that unwraps to
   * that type can be set.
   */
  public void setSingleComponentLayerer(Layerer singleComponentLayerer) {
    delegee.setSingleComponentLayerer((Zu)GraphBase.unwrap(singleComponentLayerer,Zu.class));
  }

  public boolean isConsiderNodeSize() {
    return delegee.isConsiderNodeSize();
  }

  public void setConsiderNodeSize(boolean considerNodeSize) {
    delegee.setConsiderNodeSize(considerNodeSize);
  }

  public double getDesiredAspectRatio() {
    return delegee.getDesiredAspectRatio();
  }

  /**
   * The ratio goes to the delegee unchanged; no range check is made here.
   */
  public void setDesiredAspectRatio(double desiredAspectRatio) {
    delegee.setDesiredAspectRatio(desiredAspectRatio);
  }

  /**
   * The unwrapped values are passed without casts, unlike the casted calls in the other wrappers.
   */
  public void assignLayers(LayoutGraph graph,Layers layers,LayoutDataProvider ldp) {
    delegee.assignLayers(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(ldp,DataProvider.class));
  }
}
