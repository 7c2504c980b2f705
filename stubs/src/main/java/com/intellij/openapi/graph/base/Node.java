// Stand-in for the host's graph library: Node, a node of a drawn graph, standing for one diagram node.
package com.intellij.openapi.graph.base;

public final class Node {
  private final Object diagramNode;

  public Node(Object diagramNode) { this.diagramNode = diagramNode; }

  public Object getDiagramNode() { return diagramNode; }
}
