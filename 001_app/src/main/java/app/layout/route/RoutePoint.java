package app.layout.route;
// h26b draft: members from their callers; bodies still to write.

public class RoutePoint {
  public double x;

  public double y;

  public boolean isSteepTo(RoutePoint a0) {
    return false;
  }

  public static Axis of(double a0, double a1) {
    return null;
  }

  public static Object gap(double a0, double a1) {
    return null;
  }

  public static double slopeOf(double a0, double a1, boolean a2) {
    return 0;
  }

  public Object clamp(double a0, double a1, Object a2) {
    return null;
  }
}
