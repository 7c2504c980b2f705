// Stand-in for the graph library's absent core: the channel router's layout context (layer ids, graph; lays out nothing)
package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public class LayoutContext {
  public Mapping layerIds;
  private LayoutGraph2 graph;

  public LayoutContext(LayoutGraph2 graph, Mapping layerIds) {
    this.graph = graph;
    this.layerIds = layerIds;
  }

  public static LayoutGraph2 graphOf(LayoutContext c) { return c.graph; }

  /** Records the graph; lays out nothing. */
  public void performLayout(LayoutGraph2 g) { graph = g; }
}
