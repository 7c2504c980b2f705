package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class NodeLayoutBox {
  private double height;

  private double y;

  private double width;

  private double x;

  public double getX() {
    return x;
  }

  public double getWidth() {
    return width;
  }

  public double getY() {
    return y;
  }

  public double getHeight() {
    return height;
  }
}
