// Stand-in for the host's graph API: EdgeLabelSerializer (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface EdgeLabelSerializer {
  interface RotatedDiscreteEdgeLabelModelSerializer {
  }
  interface SmartEdgeLabelModelSerializer {
  }

  interface PreferredPlacementDescriptorSerializer {
  }
  interface RotatedSliderEdgeLabelModelSerializer {
  }

}
