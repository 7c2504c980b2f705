// Stand-in for the host's graph API: IntersectionAlgorithm (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface IntersectionAlgorithm {
  interface IntersectionHandler {
  }


}
