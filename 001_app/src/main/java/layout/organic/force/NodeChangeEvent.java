package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class NodeChangeEvent {
  private double minY;

  private Object minX;

  private double y;

  private Object height;

  private Object width;

  private double x;

  private Object node;

  public Object getNode() {
    return node;
  }

  public double getX() {
    return x;
  }

  public Object getWidth() {
    return width;
  }

  public Object getHeight() {
    return height;
  }

  public double getY() {
    return y;
  }

  public Object getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }
}
