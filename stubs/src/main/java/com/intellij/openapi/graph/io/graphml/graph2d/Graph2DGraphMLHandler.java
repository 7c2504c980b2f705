// Stand-in for the host's graph API: Graph2DGraphMLHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface Graph2DGraphMLHandler {

}
