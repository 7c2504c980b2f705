// Stand-in for the host's graph API: EdgeLabelGraphicsEncoder (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface EdgeLabelGraphicsEncoder {
  public void encode(Object data, com.intellij.openapi.graph.io.gml.GMLEncoder _GMLEncoder) throws java.io.IOException;
}
