package graph.routing;

import app.geom.hull.Rect;

/**
 * An obstacle of the router: its rectangle and the range it covers.
 */
public class ObstacleDelegee {
  private final Rect node;
  private final MaxSizer range;

  /**
   * Neither argument is checked; both are stored as given.
   */
  public ObstacleDelegee(Rect node, MaxSizer range) {
    this.node = node;
    this.range = range;
  }

  public Rect getNode() { return node; }
  public MaxSizer getRange() { return range; }
}
