package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class PortLookup {
  private ValueReader c0_3;

  private Object c0_2;

  private LayoutNode c0_1;

  private EdgeLabelPlacer c0_0;

  public PortLookup(EdgeLabelPlacer a0, LayoutNode a1, Object a2, ValueReader a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
