package graph.routing;

/**
 * A label the router avoids: whether it is visible and the range it blocks.
 */
public class LabelInfo {
  private final boolean visible;
  /**
   * bounds is public and can be replaced, while visible is fixed at construction.
   */
  public app.geom.hull.Rect bounds;

  public LabelInfo(boolean visible, app.geom.hull.Rect bounds) {
    this.visible = visible;
    this.bounds = bounds;
  }

  public boolean isVisible() {
    return visible;
  }
}
