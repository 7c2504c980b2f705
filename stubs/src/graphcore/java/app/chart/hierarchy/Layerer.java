// Stand-in for the graph library's absent core: the layer assignment of the layered layout (assigns no layers)
package app.chart.hierarchy;

import app.chart.hierarchy.model.Layers;
import app.chart.labels.CostContext;
import app.layout.extras.LayoutGraph2;

public class Layerer {
  private double spacing;

  public void setSpacing(double s) { spacing = s; }

  public void assignLayers(LayoutGraph2 graph, Layers layers, CostContext costs) { }
}
