package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class EdgeStyle {
  private Object targetSide;

  private Object sourceSide;

  public static double getUpperBound() {
    return 0;
  }

  public static double getLowerBound() {
    return 0;
  }

  public static double getLeft() {
    return 0;
  }

  public static double getWeight() {
    return 0;
  }

  public static boolean isFixed() {
    return false;
  }

  public static Object isLocked() {
    return null;
  }

  public static double getSpan() {
    return 0;
  }

  public Object getSourceSide() {
    return sourceSide;
  }

  public Object getTargetSide() {
    return targetSide;
  }
}
