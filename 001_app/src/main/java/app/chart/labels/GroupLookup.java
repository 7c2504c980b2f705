package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class GroupLookup {
  private ValueReader c0_1;

  private EdgeLabelPlacer c0_0;

  public GroupLookup(EdgeLabelPlacer a0, ValueReader a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
