// Stand-in for the host's graph API: NodeLabel, the label of a graph node.
package com.intellij.openapi.graph.view;

public class NodeLabel extends YLabel {
  private NodeLabelModel labelModel;

  public NodeLabelModel getLabelModel() { return labelModel; }

  public void setLabelModel(NodeLabelModel labelModel) { this.labelModel = labelModel; }
}
