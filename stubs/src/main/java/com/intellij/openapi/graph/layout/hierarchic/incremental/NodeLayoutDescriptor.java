// Stand-in for the host's graph API: NodeLayoutDescriptor (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic.incremental;

public interface NodeLayoutDescriptor {
  public void setMinimumDistance(double _distance);
}
