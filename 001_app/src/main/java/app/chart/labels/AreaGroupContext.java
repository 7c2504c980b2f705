package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

import app.geom.hull.LineSegment;

public class AreaGroupContext {
  public static Rect boundsOf(LineSegment a0) {
    return null;
  }
}
