package app.chart.labels;

import app.geom.hull.Point2;

/**
 * A rectangular area: position, size and center.
 */
public class ViewPort {
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public ViewPort(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }
  /**
   * The center comes from the corner plus half the size; e.g. (10, 20) sized 40×30 gives (30, 35).
   */
  public Point2 getCenter() { return new Point2(x + width / 2, y + height / 2); }
}
