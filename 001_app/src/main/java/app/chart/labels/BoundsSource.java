package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

public class BoundsSource {
  public static Rect getBounds() {
    return null;
  }
}
