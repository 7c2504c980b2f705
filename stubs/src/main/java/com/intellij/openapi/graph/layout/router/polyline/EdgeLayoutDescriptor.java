// Stand-in for the host's graph API: EdgeLayoutDescriptor (the members its callers use).
package com.intellij.openapi.graph.layout.router.polyline;

public interface EdgeLayoutDescriptor {
  public void setMinimalEdgeToEdgeDistance(double _v);

}
