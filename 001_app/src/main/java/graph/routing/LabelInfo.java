package graph.routing;

/**
 * A label the router avoids: its style flag and the range it blocks.
 */
public class LabelInfo {
  private final boolean style;
  public app.geom.hull.Rect bounds;

  public LabelInfo(boolean style, app.geom.hull.Rect bounds) {
    this.style = style;
    this.bounds = bounds;
  }

  public boolean getStyle() {
    return style;
  }
}
