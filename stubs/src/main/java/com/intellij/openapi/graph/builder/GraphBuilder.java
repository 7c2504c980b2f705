// Stand-in for the host's graph library: GraphBuilder, the graph drawn for a diagram (the stand-in draws nothing).
package com.intellij.openapi.graph.builder;

public class GraphBuilder<N, E> {
}
