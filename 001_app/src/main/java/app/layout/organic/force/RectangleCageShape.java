package app.layout.organic.force;

import java.awt.geom.Rectangle2D;

/**
 * A rectangular cage shape.
 */
public class RectangleCageShape extends CageShape {
  private final Rectangle2D frame;

  public RectangleCageShape(Rectangle2D frame) {
    this.frame = frame;
  }

  public Rectangle2D getFrame() {
    return frame;
  }

  public boolean contains(double x, double y) {
    // Rectangle2D.contains counts the left and top edges as inside, but not the right and bottom
    // edges.
    return frame.contains(x, y);
  }
}
