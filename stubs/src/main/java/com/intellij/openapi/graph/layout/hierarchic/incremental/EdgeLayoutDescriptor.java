// Stand-in for the host's graph API: EdgeLayoutDescriptor (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic.incremental;

public interface EdgeLayoutDescriptor {
  public void setMinimumFirstSegmentLength(double _v);
  public void setMinimumLastSegmentLength(double _v);
  public void setRoutingStyle(com.intellij.openapi.graph.layout.hierarchic.incremental.RoutingStyle _routingStyle);

}
