// Stand-in for the host's graph API: SimplePlanarInformation (the members its callers use).
package com.intellij.openapi.graph.layout.planar;

public interface SimplePlanarInformation {
  interface SimpleEdgeInfo {
  }


}
