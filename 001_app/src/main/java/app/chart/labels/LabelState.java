package app.chart.labels;

import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

/**
 * An edge's ends as they were when its labels were placed, and the label offsets collected at ends
 * that moved since.
 */
public class LabelState {
  public LayoutNode sourceNode;
  public LayoutNode targetNode;
  /**
   * The point lists stay null until offsets are collected at an end that moved.
   */
  public LayoutNodeList sourcePoints;
  public LayoutNodeList targetPoints;

  public LabelState(LayoutNode sourceNode, LayoutNode targetNode) {
    this.sourceNode = sourceNode;
    this.targetNode = targetNode;
  }
}
