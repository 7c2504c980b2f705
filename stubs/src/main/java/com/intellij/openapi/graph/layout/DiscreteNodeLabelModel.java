// Stand-in for the host's graph API: DiscreteNodeLabelModel, places a node label at one of a few fixed positions.
package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.view.NodeLabelModel;

public interface DiscreteNodeLabelModel extends NodeLabelModel {
  int TOP = 1;
  int CENTER = 2;
  int BOTTOM = 4;
}
