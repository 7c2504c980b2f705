// Stand-in for the graph library's absent core: the layer refinement of the layered layout (refines nothing)
package app.chart.hierarchy.model;

import app.chart.hierarchy.LayerAssigner;
import app.chart.labels.CostContext;
import app.layout.extras.LayoutGraph2;

public class LayerRefiner {
  private final LayerAssigner assigner;

  public LayerRefiner(LayerAssigner assigner) { this.assigner = assigner; }

  public void assignLayers(LayoutGraph2 graph, Layers layers, CostContext costs) { }
}
