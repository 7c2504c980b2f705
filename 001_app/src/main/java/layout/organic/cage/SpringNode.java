package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;

import app.reflect.LayoutEdge;

public class SpringNode {
  private boolean fixed;

  private LayoutEdge node;

  private double y;

  private double x;

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setY(double a0) {
    this.y = a0;
  }

  public LayoutEdge getNode() {
    return node;
  }

  public static Object getNode() {
    return 0;
  }

  public static Point2 getPosition() {
    return 0;
  }

  public static Object applyForce() {
    return null;
  }

  public boolean isFixed() {
    return fixed;
  }

  public void addForce(double a0) {
  }

  public void addSpring(SpringEdge a0) {
  }

  public static Object reset() {
    return false;
  }
}
