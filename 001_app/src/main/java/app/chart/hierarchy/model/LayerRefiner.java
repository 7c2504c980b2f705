package app.chart.hierarchy.model;
// h26b draft: members from their callers; bodies still to write.

import app.chart.labels.CostContext;
import app.layout.extras.LayoutGraph2;

import app.chart.hierarchy.LayerAssigner;

public class LayerRefiner {
  private LayerAssigner c0_0;

  public LayerRefiner(LayerAssigner a0) {
    this.c0_0 = a0;
  }

  public Object assignLayers(LayoutGraph2 a0, Layers a1, CostContext a2) {
    return null;
  }
}
