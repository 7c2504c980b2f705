// Stand-in for the graph library's absent core: the owner of the movable items (its graph)
package app.chart.labels;

import app.layout.extras.LayoutGraph2;

public class ItemHost {
  private final LayoutGraph2 graph;

  public ItemHost(LayoutGraph2 graph) { this.graph = graph; }

  public static LayoutGraph2 getGraph(ItemHost h) { return h.graph; }
}
