package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.LineSegment;

public class EdgeAdapter {
  private LineSegment c0_0;

  public EdgeAdapter(LineSegment a0) {
    this.c0_0 = a0;
  }
}
