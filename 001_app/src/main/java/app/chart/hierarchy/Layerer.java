package app.chart.hierarchy;
// h26b draft: members from their callers; bodies still to write.

import app.chart.hierarchy.model.Layers;
import app.chart.labels.CostContext;
import app.layout.extras.LayoutGraph2;

public class Layerer {
  private double spacing;

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  public void assignLayers(LayoutGraph2 a0, Layers a1, CostContext a2) {
  }
}
