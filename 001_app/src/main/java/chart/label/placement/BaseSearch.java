package chart.label.placement;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;

import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.Mapping;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;
import app.layout.extras.LabelLayoutBase;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class BaseSearch {
  private Mapping costs;

  private double edgeWeightFactor;

  private boolean mode;

  public Graph2 conflictGraph;

  public Object nodeToLabel;

  public LayoutGraph2 layoutGraph;

  public Mapping itemIndex;

  public EdgeSettingsMap edgeWeights;

  public Object labelToNode;

  public boolean getMode() {
    return mode;
  }

  public double getProfit(LabelLayoutBase a0) {
    return 0;
  }

  public double getEdgeWeightFactor() {
    return edgeWeightFactor;
  }

  public Mapping getCosts() {
    return costs;
  }

  public Object addNodeOverlap(LabelLayoutBase a0, LayoutNode a1, Rect a2) {
    return 0;
  }

  public static boolean hasDynamicCosts(BaseSearch a0) {
    return false;
  }

  public void addLabelOverlap(LabelLayoutBase a0, LabelLayoutBase a1, LayoutEdge a2) {
  }

  public static void addDynamicLabelCost(BaseSearch a0, LabelLayoutBase a1, LabelLayoutBase a2, double a3) {
  }

  public void addEdgeOverlap(LabelLayoutBase a0, LayoutEdge a1, LineSegment a2) {
  }

  public static Object addDynamicEdgeCost(BaseSearch a0, LabelLayoutBase a1, Object a2, LineSegment a3) {
    return null;
  }
}
