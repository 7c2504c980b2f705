package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;

/**
 * The region ports must keep clear of (a node's box).
 */
public class PortRegion {
  private final Rect box;

  public PortRegion(Rect box) {
    this.box = box;
  }

  /** Whether the rectangle, grown by {@code margin}, overlaps the region. */
  public boolean overlaps(Rect r, double margin) {
    return r.getX() - margin < box.getX() + box.getWidth() && box.getX() < r.getX() + r.getWidth() + margin
        && r.getY() - margin < box.getY() + box.getHeight() && box.getY() < r.getY() + r.getHeight() + margin;
  }

  /** Whether the turned rectangle's bounding box, grown by {@code margin}, overlaps the region. */
  public boolean overlapsOrientedRect(Constraint c, double margin) {
    return overlaps(c.getBounds(), margin);
  }
}
