// Stand-in for the host's graph API: GenericTreeLayouter (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface GenericTreeLayouter {
  interface SubtreeShape {
  }

}
