package app.edgelayout;

/**
 * Per-edge settings of the edge group layout: whether the edge counts as undirected.
 */
public class EdgeSettings {
  /**
   * Fixed at construction; a changed setting needs a new object.
   */
  private final boolean undirected;

  public EdgeSettings(boolean undirected) {
    this.undirected = undirected;
  }

  public boolean isUndirected() { return undirected; }
}
