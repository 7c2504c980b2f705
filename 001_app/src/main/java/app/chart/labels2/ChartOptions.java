package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class ChartOptions {
  private double gridSpacing;

  private boolean gridEnabled;

  private Object minDistance;

  public static Object sideMasks() {
    return null;
  }

  public Object getMinDistance() {
    return minDistance;
  }

  public boolean isGridEnabled() {
    return gridEnabled;
  }

  public static Object gridOf(ChartOptions a0) {
    return null;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }
}
