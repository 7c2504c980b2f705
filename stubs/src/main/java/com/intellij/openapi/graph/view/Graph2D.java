// Stand-in for the host's graph API: Graph2D, the graph behind a diagram view (the members its callers use).
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.layout.LayoutGraph;

public interface Graph2D extends LayoutGraph {
  Node createNode();
  Edge createEdge(Node source, Node target);
  int nodeCount();
  int edgeCount();
  Node[] getNodeArray();
  Edge[] getEdgeArray();
  NodeRealizer getRealizer(Node node);
  String getLabelText(Node node);
  void setLabelText(Node node, String text);
  double getCenterX(Node node);
  double getCenterY(Node node);
  void setCenter(Node node, double x, double y);
  void addGraph2DSelectionListener(Graph2DSelectionListener listener);
}
