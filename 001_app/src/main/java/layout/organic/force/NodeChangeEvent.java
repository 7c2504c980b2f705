package layout.organic.force;

import app.reflect.LayoutNode;

/**
 * A node's new bounds: position, size and lower corner.
 */
public class NodeChangeEvent {
  private final LayoutNode node;
  private final double x;
  private final double y;
  private final double width;
  private final double height;
  /**
   * The lower corner is kept apart from x and y; nothing here ties them together.
   */
  private final double minX;
  private final double minY;

  /**
   * Argument order is x, y, width, height, min x, min y. BoundsRegistry splits these into a
   * horizontal and a vertical array.
   */
  public NodeChangeEvent(LayoutNode node, double x, double y, double width, double height, double minX, double minY) {
    this.node = node;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.minX = minX;
    this.minY = minY;
  }

  public LayoutNode getNode() {
    return node;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }
}
