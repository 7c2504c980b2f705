package app.edgelayout;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import java.util.ArrayList;
import java.util.List;

/**
 * The area at a node taken by labels and edge ends: the entries, and the extent in y that the
 * rectangles and shapes added to it cover.
 */
public class Region {
  private final List<EdgeEntry> entries = new ArrayList<>();
  /**
   * Start inverted so the first rectangle sets both bounds; with nothing added minY exceeds maxY.
   */
  private double minY = Double.MAX_VALUE;
  private double maxY = -Double.MAX_VALUE;

  public List<EdgeEntry> getEntries() { return entries; }

  public double getMinY() { return minY; }

  public double getMaxY() { return maxY; }

  /**
   * Only y and h count: a rect at y 10 with h 5 extends the region to 15.
   */
  public void addRect(double x, double y, double w, double h) {
    minY = Math.min(minY, y);
    maxY = Math.max(maxY, y + h);
  }

  public void addShape(Constraint shape) {
    Rect b = shape.getBounds();
    addRect(b.getX(), b.getY(), b.getWidth(), b.getHeight());
  }
}
