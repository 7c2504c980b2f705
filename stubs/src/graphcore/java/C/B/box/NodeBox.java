// Stand-in for the graph library's absent core: a node's box in the layered force layout (index, rectangle)
package C.B.box;

public class NodeBox {
  private final int index;
  private double x;
  private double y;
  private final double width;
  private final double height;

  public NodeBox(int index, double x, double y, double width, double height) {
    this.index = index;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int getIndex() {
    return index;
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

  public double getCenterX() {
    return x + width / 2;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }
}
