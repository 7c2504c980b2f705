// Stand-in for the host's graph API: NodeLabel, the label of a graph node.
package com.intellij.openapi.graph.view;

public interface NodeLabel extends YLabel {
  NodeLabelModel getLabelModel();

  void setLabelModel(NodeLabelModel labelModel);
}
