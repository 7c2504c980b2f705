package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class PortStyle {
  private Object height;

  private Object width;

  private double y;

  private double x;

  private double spec;

  public double getSpec() {
    return spec;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public Object getWidth() {
    return width;
  }

  public Object getHeight() {
    return height;
  }

  public Object setLocation(double a0, double a1) {
    return null;
  }
}
