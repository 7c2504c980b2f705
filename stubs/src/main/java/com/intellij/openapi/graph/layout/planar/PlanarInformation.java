// Stand-in for the host's graph API: PlanarInformation (the members its callers use).
package com.intellij.openapi.graph.layout.planar;

public interface PlanarInformation {
  interface EdgeInfo {
  }
  interface NodeInfo {
  }


}
