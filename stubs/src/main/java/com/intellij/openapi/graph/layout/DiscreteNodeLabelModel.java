// Stand-in for the host's graph API: DiscreteNodeLabelModel, places a node label at one of a few fixed positions.
package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.view.NodeLabelModel;

public class DiscreteNodeLabelModel implements NodeLabelModel {
  public static final int TOP = 1;
  public static final int CENTER = 2;
  public static final int BOTTOM = 4;

  private final int candidateMask;

  public DiscreteNodeLabelModel(int candidateMask) { this.candidateMask = candidateMask; }

  public int getCandidateMask() { return candidateMask; }
}
