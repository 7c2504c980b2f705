/*
 * Exposes a NodeBox through BoundsAccess by forwarding each getter and the x and y setters to the
 * wrapped box, so writes go straight to it.
 */
package layout.organic.force;

import C.B.box.NodeBox;

class RectangleAdapter implements BoundsAccess {
  private final NodeBox rectangle;

  RectangleAdapter(NodeBox rectangle) {
    this.rectangle = rectangle;
  }

  public double getX() {
    return rectangle.getX();
  }

  public double getY() {
    return rectangle.getY();
  }

  public double getWidth() {
    return rectangle.getWidth();
  }

  public void setX(double x) {
    rectangle.setX(x);
  }

  public double getHeight() {
    return rectangle.getHeight();
  }

  public void setY(double y) {
    rectangle.setY(y);
  }

  public double getCenterX() {
    return rectangle.getCenterX();
  }
}
