package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Path;

public class ItemHost {
  public static Path getGraph(ItemHost a0) {
    return null;
  }
}
