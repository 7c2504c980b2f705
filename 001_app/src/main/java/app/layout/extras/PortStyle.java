package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class PortStyle {
  private double directionY;

  private double directionX;

  private double y;

  private double x;

  private Object constraint;

  private LayoutOptions options;

  public LayoutOptions getOptions() {
    return options;
  }

  public Object getConstraint() {
    return constraint;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getDirectionX() {
    return directionX;
  }

  public double getDirectionY() {
    return directionY;
  }
}
