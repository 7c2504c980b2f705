package layout.circular.bundle;

import app.layout.extras.LayoutGraph2;

/**
 * Holds the graph endpoint pairs are measured in.
 */
public class GraphHolder {
  private final LayoutGraph2 graph;

  /**
   * Fixed for the holder's lifetime; getGraph always returns this same instance.
   */
  public GraphHolder(LayoutGraph2 graph) {
    this.graph = graph;
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }
}
