package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

public class EdgeLabelLayouter {
  public static double distance(Rect a0, Rect a1) {
    return 0;
  }
}
