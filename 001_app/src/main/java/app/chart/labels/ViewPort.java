package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class ViewPort {
  private double center;

  private Object width;

  private boolean x;

  private Object height;

  private boolean y;

  public boolean getY() {
    return y;
  }

  public Object getHeight() {
    return height;
  }

  public boolean getX() {
    return x;
  }

  public Object getWidth() {
    return width;
  }

  public double getCenter() {
    return center;
  }
}
