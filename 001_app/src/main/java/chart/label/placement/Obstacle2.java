package chart.label.placement;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;
import app.layout.extras.LabelLayoutBase;

/**
 * An obstacle of the label cost update: its type, bounds or segment, the label it belongs to,
 * whether it is the label's own, and its dynamic info.
 */
public class Obstacle2 {
  private final int type;
  private final Rect bounds;
  private final LineSegment shape;
  private final LabelLayoutBase label;
  private final Object owner;
  private final Object dynamicInfo;

  /**
   * All fields are final and set only here. The bounds and shape are kept as given, not copied, so
   * later changes to them show through.
   */
  public Obstacle2(int type, Rect bounds, LineSegment shape, LabelLayoutBase label, Object owner, Object dynamicInfo) {
    this.type = type;
    this.bounds = bounds;
    this.shape = shape;
    this.label = label;
    this.owner = owner;
    this.dynamicInfo = dynamicInfo;
  }

  public int getType() { return type; }
  public Rect getBounds() { return bounds; }
  public LineSegment getShape() { return shape; }
  public LabelLayoutBase getLabel() { return label; }
  public Object getOwner() { return owner; }
  public Object getDynamicInfo() { return dynamicInfo; }
}
