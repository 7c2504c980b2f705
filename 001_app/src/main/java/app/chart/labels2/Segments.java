package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class Segments {
  private boolean vertical;

  public double min;

  public Object max;

  public boolean source() {
    return false;
  }

  public boolean isVertical() {
    return vertical;
  }

  public double getMin() {
    return min;
  }

  public Object getMax() {
    return max;
  }
}
