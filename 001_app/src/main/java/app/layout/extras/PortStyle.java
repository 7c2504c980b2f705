package app.layout.extras;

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
