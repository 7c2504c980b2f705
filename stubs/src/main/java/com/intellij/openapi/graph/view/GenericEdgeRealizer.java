// Stand-in for the host's graph API: GenericEdgeRealizer (the members its callers use).
package com.intellij.openapi.graph.view;

public interface GenericEdgeRealizer {
  /** Computes the path of a generic edge realizer. */
  interface PathCalculator {
  }
}
