/*
 * Exposes the graph, grouping, edge router and remaining time held by a
 * PathSearchConfigurationDelegee, wrapping each object result in its interface type.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchConfigurationDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.Grouping;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

public class PathSearchConfigurationImpl extends GraphBase implements PathSearchConfiguration {
  private final PathSearchConfigurationDelegee _delegee;

  public PathSearchConfigurationImpl(final PathSearchConfigurationDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  public LayoutGraph getGraph() {
    return wrap(_delegee.getGraph(), LayoutGraph.class);
  }

  public Grouping getGrouping() {
    return wrap(_delegee.getGrouping(), Grouping.class);
  }

  public EdgeRouter getEdgeRouter() {
    return wrap(_delegee.getEdgeRouter(), EdgeRouter.class);
  }

  /**
   * The interface name getRestOfComputingTime maps onto the delegee's getRemainingTime; the long
   * is returned as is, with no unit conversion in this method.
   */
  public long getRestOfComputingTime() {
    return _delegee.getRemainingTime();
  }
}
