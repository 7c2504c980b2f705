package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import graph.routing.MaxSizer;

public class PlacementSlot {
  public static MaxSizer bounds;
}
