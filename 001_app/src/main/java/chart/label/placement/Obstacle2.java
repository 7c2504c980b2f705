package chart.label.placement;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LabelLayoutBase;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;

public class Obstacle2 {
  private LineSegment shape;

  private Object dynamicInfo;

  private Rect bounds;

  private boolean owner;

  private LabelLayoutBase label;

  private boolean type;

  public boolean getType() {
    return type;
  }

  public LabelLayoutBase getLabel() {
    return label;
  }

  public boolean getOwner() {
    return owner;
  }

  public Rect getBounds() {
    return bounds;
  }

  public Object getDynamicInfo() {
    return dynamicInfo;
  }

  public LineSegment getShape() {
    return shape;
  }
}
