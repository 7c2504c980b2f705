// Stand-in for the graph library's absent core: the owner of a component's arrangement (its graph)
package app.chart.labels;

import app.layout.extras.LayoutGraph2;

public class ComponentArranger {
  private final LayoutGraph2 graph;

  public ComponentArranger(LayoutGraph2 graph) { this.graph = graph; }

  public static LayoutGraph2 accessGraph(ComponentArranger a) { return a.graph; }
}
