package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Constraint;

public class PolygonAdapter {
  private Constraint c0_0;

  public PolygonAdapter(Constraint a0) {
    this.c0_0 = a0;
  }
}
