// Stand-in for the graph library's absent core: the rotation adjuster of a tree label placer (records distance and anchor; moves nothing)
package app.tree.layout;

import app.geom.hull.Point2;

public class LabelAdjuster {
  private Point2 anchor;
  private double distance;
  private LabelPlacer applied;

  public void setDistance(double d) { distance = d; }

  public void setAnchor(Point2 p) { anchor = p; }

  public void apply(LabelPlacer placer) { applied = placer; }
}
