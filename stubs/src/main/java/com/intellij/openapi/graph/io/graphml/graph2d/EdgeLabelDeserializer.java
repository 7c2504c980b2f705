// Stand-in for the host's graph API: EdgeLabelDeserializer (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface EdgeLabelDeserializer {
  interface ConfigurationFactory {
  }

  interface RotatedDiscreteEdgeLabelModelDeserializer {
  }
  interface SmartEdgeLabelModelDeserializer {
  }

  interface PreferredPlacementDescriptorDeserializer {
  }
  interface RotatedSliderEdgeLabelModelDeserializer {
  }

}
