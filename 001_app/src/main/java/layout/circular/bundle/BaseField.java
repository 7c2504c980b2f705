package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.reflect.LayoutNode;

public class BaseField {
  public static Point2 graphOf(BaseField a0) {
    return null;
  }

  public static boolean usesAngleTieBreak(BaseField a0) {
    return false;
  }

  public static double normalizeAngle(double a0) {
    return 0;
  }

  public void assignAngle(CenterGraph a0, LayoutNode a1, double a2) {
  }
}
